/*
 * Sets the dataManager field of a ShareActivity from an IDataManager Provider held since
 * construction. injectMembers asks the provider for a fresh value on each call, while the static
 * injectDataManager sets the field from a value the caller already has.
 */
package com.ralmerex.photorecovery.ui.share;

import com.ralmerex.photorecovery.data.IDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareActivity_MembersInjector implements MembersInjector<ShareActivity> {
  private final Provider<IDataManager> dataManagerProvider;

  public ShareActivity_MembersInjector(Provider<IDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<ShareActivity> create(Provider<IDataManager> dataManagerProvider) {
    return new ShareActivity_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(ShareActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  public static void injectDataManager(ShareActivity instance, IDataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
