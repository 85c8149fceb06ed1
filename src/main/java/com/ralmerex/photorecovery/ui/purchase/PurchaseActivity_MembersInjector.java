/*
 * Dagger members injector that sets PurchaseActivity's dataManager field from a provider. It asks
 * the provider once for each injectMembers call. It writes the field directly, so that field must
 * stay non-private and be reachable from this package.
 */
package com.ralmerex.photorecovery.ui.purchase;

import com.ralmerex.photorecovery.data.IDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PurchaseActivity_MembersInjector implements MembersInjector<PurchaseActivity> {
  private final Provider<IDataManager> dataManagerProvider;

  public PurchaseActivity_MembersInjector(Provider<IDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<PurchaseActivity> create(
      Provider<IDataManager> dataManagerProvider) {
    return new PurchaseActivity_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(PurchaseActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(PurchaseActivity instance, IDataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
