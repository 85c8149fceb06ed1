/*
 * Creates ScanPresenter objects for Dagger. get() fetches an IDataManager from its provider, hands
 * it to the constructor and then runs the members injector on the new presenter, so any field or
 * method injection always follows construction. Each get() call returns a new instance; create()
 * is a static shortcut that wraps the same two dependencies in a new factory.
 */
package com.ralmerex.photorecovery.ui.scanscreen;

import com.ralmerex.photorecovery.data.IDataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class ScanPresenter_Factory implements Factory<ScanPresenter> {
  private final MembersInjector<ScanPresenter> scanPresenterMembersInjector;

  private final Provider<IDataManager> dataManagerProvider;

  public ScanPresenter_Factory(
      MembersInjector<ScanPresenter> scanPresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider) {
    this.scanPresenterMembersInjector = scanPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ScanPresenter get() {
    // A new IDataManager is requested from the provider on each get() call; whether it is shared
    // depends on the provider.
    ScanPresenter instance = new ScanPresenter(dataManagerProvider.get());
    scanPresenterMembersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<ScanPresenter> create(
      MembersInjector<ScanPresenter> scanPresenterMembersInjector,
      Provider<IDataManager> dataManagerProvider) {
    return new ScanPresenter_Factory(scanPresenterMembersInjector, dataManagerProvider);
  }
}
