package com.ralmerex.photorecovery.di.module;

import com.ralmerex.photorecovery.data.network.RetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Unscoped factory for the Retrofit service; the component wraps it so only one instance exists.
 */
public final class DataModule_ProvideRetrofitServiceFactory implements Factory<RetrofitService> {
  private final DataModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DataModule_ProvideRetrofitServiceFactory(DataModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetrofitService get() {
    // Retrofit is resolved on each call, not when the factory is constructed.
    return provideRetrofitService(module, retrofitProvider.get());
  }

  public static DataModule_ProvideRetrofitServiceFactory create(DataModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DataModule_ProvideRetrofitServiceFactory(module, retrofitProvider);
  }

  public static RetrofitService provideRetrofitService(DataModule instance, Retrofit retrofit) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitService(retrofit));
  }
}
