/*
 * Creates ImageDetailPresenter objects for Dagger. get() takes an IDataManager from its provider,
 * passes it to the constructor and then runs the members injector on the finished object, so
 * constructor injection always comes before any field or method injection. Each get() call builds
 * a new presenter, and create() only wraps the two dependencies in a new factory.
 */
package com.ralmerex.photorecovery.ui.imagedetail;

import com.ralmerex.photorecovery.data.IDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageDetailPresenter_Factory implements Factory<ImageDetailPresenter> {
  private final MembersInjector<ImageDetailPresenter> imageDetailPresenterMembersInjector;

  private final Provider<IDataManager> dataManagerProvider;

  public ImageDetailPresenter_Factory(
      MembersInjector<ImageDetailPresenter> imageDetailPresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider) {
    this.imageDetailPresenterMembersInjector = imageDetailPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ImageDetailPresenter get() {
    ImageDetailPresenter instance = new ImageDetailPresenter(dataManagerProvider.get());
    // Injection runs on the fully constructed presenter, after the constructor has already
    // received its data manager.
    imageDetailPresenterMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ImageDetailPresenter> create(
      MembersInjector<ImageDetailPresenter> imageDetailPresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider) {
    return new ImageDetailPresenter_Factory(
        imageDetailPresenterMembersInjector, dataManagerProvider);
  }
}
