/*
 * Sets ScanFragment's presenter field from a Provider. injectMembers throws NullPointerException
 * for a null fragment and otherwise assigns a presenter fetched from the provider. The static
 * injectPresenter performs the same assignment without the null check, and both rely on the field
 * being package-private.
 */
package com.ralmerex.photorecovery.ui.scanscreen;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanFragment_MembersInjector implements MembersInjector<ScanFragment> {
  private final Provider<ScanPresenter> presenterProvider;

  public ScanFragment_MembersInjector(Provider<ScanPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ScanFragment> create(Provider<ScanPresenter> presenterProvider) {
    return new ScanFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ScanFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ScanFragment instance, Provider<ScanPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
