/*
 * Sets ImageDetailFragment's dataManager field from a Provider, through injectMembers on an
 * instance or through the static injectDataManager, taking a fresh get() on each call.
 */
package com.ralmerex.photorecovery.ui.imagedetail;

import com.ralmerex.photorecovery.data.IDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageDetailFragment_MembersInjector implements MembersInjector<ImageDetailFragment> {
  private final Provider<IDataManager> dataManagerProvider;

  public ImageDetailFragment_MembersInjector(Provider<IDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  public static MembersInjector<ImageDetailFragment> create(
      Provider<IDataManager> dataManagerProvider) {
    return new ImageDetailFragment_MembersInjector(dataManagerProvider);
  }

  @Override
  public void injectMembers(ImageDetailFragment instance) {
    // A null target fails at once with a clear message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Direct assignment works because dataManager is package-private and this class shares its
    // package.
    instance.dataManager = dataManagerProvider.get();
  }

  public static void injectDataManager(
      ImageDetailFragment instance, Provider<IDataManager> dataManagerProvider) {
    instance.dataManager = dataManagerProvider.get();
  }
}
