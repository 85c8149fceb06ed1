/*
 * Sets the dataManager field of a SplashActivity from an IDataManager Provider held since
 * construction. injectMembers asks the provider for a value on each call, while the static
 * injectDataManager assigns a value the caller already holds.
 */
package com.ralmerex.photorecovery.ui.splash;

import com.ralmerex.photorecovery.data.IDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<IDataManager> dataManagerProvider;

  public SplashActivity_MembersInjector(Provider<IDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<IDataManager> dataManagerProvider) {
    return new SplashActivity_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(SplashActivity instance, IDataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
