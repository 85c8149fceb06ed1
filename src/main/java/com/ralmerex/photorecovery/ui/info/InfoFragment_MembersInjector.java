/*
 * Fills InfoFragment's dataManager field. injectMembers takes one instance from the provider and
 * passes it to injectDataManager, which writes the package-visible field directly. The fragment
 * calls this through the app component before reading purchase state.
 */
package com.ralmerex.photorecovery.ui.info;

import com.ralmerex.photorecovery.data.IDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InfoFragment_MembersInjector implements MembersInjector<InfoFragment> {
  private final Provider<IDataManager> dataManagerProvider;

  public InfoFragment_MembersInjector(Provider<IDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<InfoFragment> create(Provider<IDataManager> dataManagerProvider) {
    return new InfoFragment_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(InfoFragment instance) {
    // A fresh provider call on every injection, so the instance follows the provider's scope.
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(InfoFragment instance, IDataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
