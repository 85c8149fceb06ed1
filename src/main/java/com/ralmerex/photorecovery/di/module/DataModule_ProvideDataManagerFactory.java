/*
 * Adapts DataModule.provideDataManager to Dagger's Factory by pulling one network manager and one
 * preference manager from their providers and handing both to the module. Used alone, it would
 * build a new data manager on each get. The component wraps it in DoubleCheck so that only one is
 * made.
 */
package com.ralmerex.photorecovery.di.module;

import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.network.INetworkManager;
import com.ralmerex.photorecovery.data.prefs.IPreferenceManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideDataManagerFactory implements Factory<IDataManager> {
  private final DataModule module;

  private final Provider<INetworkManager> networkManagerProvider;

  private final Provider<IPreferenceManager> preferenceManagerProvider;

  public DataModule_ProvideDataManagerFactory(DataModule module,
      Provider<INetworkManager> networkManagerProvider,
      Provider<IPreferenceManager> preferenceManagerProvider) {
    this.module = module;
    this.networkManagerProvider = networkManagerProvider;
    this.preferenceManagerProvider = preferenceManagerProvider;
  }

  @Override
  public IDataManager get() {
    // Java evaluates arguments left to right, so the network manager is fetched before the
    // preference manager, and on a first call the Retrofit chain is built before the preference
    // library is initialized.
    return provideDataManager(module, networkManagerProvider.get(), preferenceManagerProvider.get());
  }

  public static DataModule_ProvideDataManagerFactory create(DataModule module,
      Provider<INetworkManager> networkManagerProvider,
      Provider<IPreferenceManager> preferenceManagerProvider) {
    return new DataModule_ProvideDataManagerFactory(module, networkManagerProvider, preferenceManagerProvider);
  }

  public static IDataManager provideDataManager(DataModule instance,
      INetworkManager networkManager, IPreferenceManager preferenceManager) {
    // A module that returns null fails here with NullPointerException instead of passing null on
    // to injected fields.
    return Preconditions.checkNotNullFromProvides(instance.provideDataManager(networkManager, preferenceManager));
  }
}
