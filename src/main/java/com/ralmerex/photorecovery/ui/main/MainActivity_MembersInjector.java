/*
 * Dagger members injector for MainActivity. injectMembers takes one IDataManager from the provider
 * on each call and writes it into the activity's field.
 */
package com.ralmerex.photorecovery.ui.main;

import com.ralmerex.photorecovery.data.IDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets MainActivity.dataManager from the provider. The field must stay non-private, because the
 * static method below assigns it directly.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<IDataManager> dataManagerProvider;

  public MainActivity_MembersInjector(Provider<IDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<IDataManager> dataManagerProvider) {
    return new MainActivity_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The provider is asked at injection time, so whether activities share one instance depends on
    // how the component scoped the binding.
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(MainActivity instance, IDataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
