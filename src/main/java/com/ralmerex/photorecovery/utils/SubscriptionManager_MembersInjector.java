/*
 * Fills SubscriptionManager's dataManager field for Dagger from a Provider of IDataManager. create
 * wraps the provider, injectMembers obtains a value from it on each call, and injectDataManager
 * does the assignment and can also be called directly.
 */
package com.ralmerex.photorecovery.utils;

import com.ralmerex.photorecovery.data.IDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionManager_MembersInjector implements MembersInjector<SubscriptionManager> {
  private final Provider<IDataManager> dataManagerProvider;

  public SubscriptionManager_MembersInjector(Provider<IDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<SubscriptionManager> create(
      Provider<IDataManager> dataManagerProvider) {
    return new SubscriptionManager_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(SubscriptionManager instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(SubscriptionManager instance, IDataManager dataManager) {
    // Assigns the package-private field directly, which works only because this class is in the
    // same package as SubscriptionManager.
    instance.dataManager = dataManager;
  }
}
