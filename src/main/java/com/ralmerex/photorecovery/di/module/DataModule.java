/*
 * Supplies the data-layer bindings: an HTTP-backed Retrofit, the RetrofitService implementation
 * Retrofit creates from it, a network manager around that service, a preference manager, and a
 * data manager that combines the last two. Every method is @Singleton, so a component calls each
 * one at most once. The module has no fields, so any instance behaves the same.
 */
package com.ralmerex.photorecovery.di.module;

import android.content.Context;

import com.kingfisher.easy_sharedpreference_library.SharedPreferencesManager;
import com.ralmerex.photorecovery.data.DataManager;
import com.ralmerex.photorecovery.data.IDataManager;
import com.ralmerex.photorecovery.data.network.ApiConstant;
import com.ralmerex.photorecovery.data.network.INetworkManager;
import com.ralmerex.photorecovery.data.network.NetworkManager;
import com.ralmerex.photorecovery.data.network.RetrofitService;
import com.ralmerex.photorecovery.data.prefs.IPreferenceManager;
import com.ralmerex.photorecovery.data.prefs.SharedPreferenceManager;
import com.ralmerex.photorecovery.utils.Decrypt;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class DataModule {
    @Provides
    @Singleton
    public IPreferenceManager provideSharedPreferencesManager(Context context) {
        // The preference library's static init runs here, before the manager object is created,
        // and because of @Singleton it runs once for each component.
        SharedPreferencesManager.init(context, true);
        return new SharedPreferenceManager();
    }

    @Provides
    @Singleton
    public INetworkManager provideApiManager(RetrofitService retrofitService) {
        return new NetworkManager(retrofitService);
    }

    @Provides
    @Singleton
    public IDataManager provideDataManager(INetworkManager networkManager, IPreferenceManager preferenceManager) {
        return new DataManager(networkManager, preferenceManager);
    }

    @Provides
    @Singleton
    public Retrofit provideRetrofit() {
        new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        // Read and connect timeouts are both 15 seconds, so a server that stalls longer than that
        // makes the call fail with a timeout.
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder()
                .readTimeout(15, TimeUnit.SECONDS)
                .connectTimeout(15, TimeUnit.SECONDS);

        // The base URL comes from passing the stored constant through Decrypt.decrypt at build
        // time, and baseUrl throws IllegalArgumentException if the result is not a valid URL. The
        // RxJava2 adapter lets service methods return RxJava 2 types, and Gson converts request
        // and response bodies.
        return new Retrofit.Builder()
                .baseUrl(Decrypt.decrypt(ApiConstant.BASE_URL))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuilder.build())
                .build();
    }

    @Provides
    @Singleton
    public RetrofitService provideRetrofitService(Retrofit retrofit) {
        // Retrofit.create checks that RetrofitService is an interface and returns a proxy that
        // turns its method calls into HTTP requests on this Retrofit.
        return retrofit.create(RetrofitService.class);
    }
}
