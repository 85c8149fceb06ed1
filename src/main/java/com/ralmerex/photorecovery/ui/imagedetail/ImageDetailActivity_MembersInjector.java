/*
 * Puts the data manager into ImageDetailActivity: injectMembers takes one IDataManager from the
 * provider on each call and stores it in the activity's dataManager field, which initialize uses
 * right after injection to build the presenter.
 */
package com.ralmerex.photorecovery.ui.imagedetail;

import com.ralmerex.photorecovery.data.IDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageDetailActivity_MembersInjector implements MembersInjector<ImageDetailActivity> {
  private final Provider<IDataManager> dataManagerProvider;

  public ImageDetailActivity_MembersInjector(Provider<IDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<ImageDetailActivity> create(
      Provider<IDataManager> dataManagerProvider) {
    return new ImageDetailActivity_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(ImageDetailActivity instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * Static, so the field can be set from a ready value without going through a provider.
   */
  public static void injectDataManager(ImageDetailActivity instance, IDataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
