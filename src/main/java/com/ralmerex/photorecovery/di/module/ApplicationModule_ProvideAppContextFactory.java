/*
 * Hands Dagger the application Context by asking ApplicationModule for it. Both get and the static
 * provideAppContext go through the same call, and create only wraps the module in a new factory.
 */
package com.ralmerex.photorecovery.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Unscoped factory for the application Context; the component wraps it in DoubleCheck.
 */
public final class ApplicationModule_ProvideAppContextFactory implements Factory<Context> {
  private final ApplicationModule module;

  public ApplicationModule_ProvideAppContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideAppContext(module);
  }

  public static ApplicationModule_ProvideAppContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideAppContextFactory(module);
  }

  public static Context provideAppContext(ApplicationModule instance) {
    // checkNotNullFromProvides throws when the module returns null, so a missing Context fails at
    // injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideAppContext());
  }
}
