/*
 * Dagger module that holds the Application handed to its constructor and exposes it as a
 * singleton-scoped Context binding.
 */
package com.ralmerex.photorecovery.di.module;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Gives the graph the application Context; MyApplication passes itself in.
 */
@Module
public class ApplicationModule {
    private final Application application;

    public ApplicationModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Context provideAppContext() {
        // Returning the Application ties this Context to the app's lifetime rather than to any
        // single screen.
        return application;
    }
}
