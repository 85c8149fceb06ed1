/*
 * Dagger members injector that sets MainFragment.dataManager from a Provider. injectMembers throws
 * NullPointerException for a null fragment, while the static injectDataManager performs no null
 * check. Each injection calls get() again, so the provider's binding decides whether fragments
 * share one data manager instance.
 */
package com.ralmerex.photorecovery.ui.main;

import com.ralmerex.photorecovery.data.IDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFragment_MembersInjector implements MembersInjector<MainFragment> {
  private final Provider<IDataManager> dataManagerProvider;

  public MainFragment_MembersInjector(Provider<IDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<MainFragment> create(
      Provider<IDataManager> dataManagerProvider) {
    return new MainFragment_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(MainFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManager = dataManagerProvider.get();
  }

  public static void injectDataManager(
      MainFragment instance, Provider<IDataManager> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }
}
