package com.ralmerex.photorecovery.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Unscoped factory: every get() builds a new Retrofit unless the component wraps it, which it
 * does with DoubleCheck.
 */
public final class DataModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final DataModule module;

  public DataModule_ProvideRetrofitFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module);
  }

  public static DataModule_ProvideRetrofitFactory create(DataModule module) {
    return new DataModule_ProvideRetrofitFactory(module);
  }

  public static Retrofit provideRetrofit(DataModule instance) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit());
  }
}
