/*
 * Dagger members injector for MyApplication. injectMembers asks the provider for an IDataManager
 * on each call and passes it to the static injectDataManager, which writes the package-visible
 * field directly.
 */
package com.ralmerex.photorecovery;

import com.ralmerex.photorecovery.data.IDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyApplication_MembersInjector implements MembersInjector<MyApplication> {
    private final Provider<IDataManager> dataManagerProvider;

    public MyApplication_MembersInjector(Provider<IDataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public void injectMembers(MyApplication myApplication) {
        // The value comes from the provider each time; whether repeated calls share one instance
        // depends on the binding's scope.
        injectDataManager(myApplication, this.dataManagerProvider.get());
    }

    public static MembersInjector<MyApplication> create(Provider<IDataManager> dataManagerProvider) {
        return new MyApplication_MembersInjector(dataManagerProvider);
    }

    public static void injectDataManager(MyApplication myApplication, IDataManager dataManager) {
        myApplication.dataManager = dataManager;
    }
}
