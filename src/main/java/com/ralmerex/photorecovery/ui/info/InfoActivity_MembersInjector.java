/*
 * Fills InfoActivity's dataManager field. injectMembers takes one instance from the provider on
 * each call and passes it to injectDataManager, which writes the package-visible field directly.
 */
package com.ralmerex.photorecovery.ui.info;

import com.ralmerex.photorecovery.data.IDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoActivity_MembersInjector implements MembersInjector<InfoActivity> {
  private final Provider<IDataManager> dataManagerProvider;

  public InfoActivity_MembersInjector(Provider<IDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<InfoActivity> create(Provider<IDataManager> dataManagerProvider) {
    return new InfoActivity_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(InfoActivity instance) {
    // Each call asks the provider again, so the injected instance is whatever the provider's scope
    // returns.
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(InfoActivity instance, IDataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
