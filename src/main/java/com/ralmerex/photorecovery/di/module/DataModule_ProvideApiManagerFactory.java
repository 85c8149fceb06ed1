/*
 * Adapts DataModule.provideApiManager to Dagger's Factory, so the component can ask for an
 * INetworkManager when it is needed. get reads the RetrofitService from its provider and calls the
 * module on every invocation. Caching comes only from the DoubleCheck wrapper that
 * DaggerAppComponent puts around this factory.
 */
package com.ralmerex.photorecovery.di.module;

import com.ralmerex.photorecovery.data.network.INetworkManager;
import com.ralmerex.photorecovery.data.network.RetrofitService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideApiManagerFactory implements Factory<INetworkManager> {
  private final DataModule module;

  private final Provider<RetrofitService> retrofitServiceProvider;

  public DataModule_ProvideApiManagerFactory(DataModule module,
      Provider<RetrofitService> retrofitServiceProvider) {
    this.module = module;
    this.retrofitServiceProvider = retrofitServiceProvider;
  }

  @Override
  public INetworkManager get() {
    return provideApiManager(module, retrofitServiceProvider.get());
  }

  public static DataModule_ProvideApiManagerFactory create(DataModule module,
      Provider<RetrofitService> retrofitServiceProvider) {
    return new DataModule_ProvideApiManagerFactory(module, retrofitServiceProvider);
  }

  public static INetworkManager provideApiManager(DataModule instance,
      RetrofitService retrofitService) {
    // A null return from the module method throws NullPointerException here, because the binding
    // is not declared nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideApiManager(retrofitService));
  }
}
