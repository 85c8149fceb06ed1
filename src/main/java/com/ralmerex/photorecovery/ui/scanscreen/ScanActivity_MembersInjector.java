/*
 * Dagger members injector that sets ScanActivity's dataManager field from a provider it holds;
 * create builds it, and injectMembers does the work for each activity.
 */
package com.ralmerex.photorecovery.ui.scanscreen;

import com.ralmerex.photorecovery.data.IDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ScanActivity_MembersInjector implements MembersInjector<ScanActivity> {
    private final Provider<IDataManager> dataManagerProvider;

    public ScanActivity_MembersInjector(Provider<IDataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static MembersInjector<ScanActivity> create(Provider<IDataManager> dataManagerProvider) {
        return new ScanActivity_MembersInjector(dataManagerProvider);
    }

    @Override
    public void injectMembers(ScanActivity instance) {
        // Asks the provider for a value on every injection and hands it to the static setter.
        injectDataManager(instance, this.dataManagerProvider.get());
    }

    public static void injectDataManager(ScanActivity instance, IDataManager dataManager) {
        // Assigned directly from another class, so the field cannot be private in ScanActivity.
        instance.dataManager = dataManager;
    }
}
