/*
 * Sets up the application when the process starts: it turns on vector drawable support, stores
 * itself in a static field, turns off the utility library's logging, installs a global RxJava
 * error handler, and then builds the Dagger component that fills dataManager. getInstance and
 * getAppComponent return null until onCreate has run. The Config is held only in memory, through
 * getConfig and setConfig.
 */
package com.ralmerex.photorecovery;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.network.response.Config;
import com.ralmerex.photorecovery.di.component.AppComponent;
import com.ralmerex.photorecovery.di.component.DaggerAppComponent;
import com.ralmerex.photorecovery.di.module.ApplicationModule;
import com.ralmerex.photorecovery.di.module.DataModule;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import javax.inject.Inject;

public class MyApplication extends MultiDexApplication {
    /**
     * Assigned in onCreate, so getInstance returns null before the platform calls it.
     */
    private static MyApplication INSTANCE;

    /**
     * Package-visible so the generated injector can assign it; it stays null until
     * appComponent.inject runs in setupData.
     */
    @Inject
    IDataManager dataManager;

    private AppComponent appComponent;

    /**
     * Starts as null and changes only through setConfig; nothing here persists it.
     */
    private Config config;

    public static MyApplication getInstance() {
        return INSTANCE;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        MyApplication.INSTANCE = this;
        initUtils();
        setupRxErrorHandler();
        setupData();
    }

    private void setupRxErrorHandler() {
        // Swallow otherwise undeliverable Rx errors so they don't crash the app
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    private void initUtils() {
        Utils.init(this);
        // Both the log output and the bordered log formatting are switched off for every LogUtils
        // call.
        LogUtils.getConfig().setLogSwitch(false).setBorderSwitch(false);
    }

    private void setupData() {
        appComponent = DaggerAppComponent
                .builder()
                .applicationModule(new ApplicationModule(this))
                .dataModule(new DataModule())
                .build();

        // Runs the members injection that assigns dataManager from the component's binding.
        appComponent.inject(this);
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }


}
