/*
 * Assigns MyRecoveryActivity's dataManager field from a provider. injectMembers fetches one value
 * per call and passes it to injectDataManager, which writes the field directly.
 */
package com.ralmerex.photorecovery.ui.myrecovery;

import com.ralmerex.photorecovery.data.IDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyRecoveryActivity_MembersInjector implements MembersInjector<MyRecoveryActivity> {
  private final Provider<IDataManager> dataManagerProvider;

  public MyRecoveryActivity_MembersInjector(Provider<IDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<MyRecoveryActivity> create(Provider<IDataManager> dataManagerProvider) {
    return new MyRecoveryActivity_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(MyRecoveryActivity instance) {
    // get is called on every injection, so reuse of one instance across activities is up to the
    // provider.
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(MyRecoveryActivity instance, IDataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
