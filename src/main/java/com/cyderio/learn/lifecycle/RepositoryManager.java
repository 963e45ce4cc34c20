/*
 * Builds the HTTP stack once, lazily on the first getInstance call: an OkHttp client that runs
 * every request through SignatureInterceptor, wrapped in a Retrofit with Gson conversion and
 * RxJava2 call adapters. obtainRetrofitService then caches one generated implementation per
 * interface class, so repeated calls for the same interface return the same object.
 */
package com.cyderio.learn.lifecycle;

import android.content.Context;

import com.cyderio.sdk.lifecycle.IRepositoryManager;
import com.cyderio.sdk.network.interceptor.SignatureInterceptor;
import com.dalreno.bfenglish.application.MyApp;
import com.dalreno.bfenglish.net.Config;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit on Config's base URL (Gson, RxJava2, signed requests); one instance per service.
 */
public class RepositoryManager implements IRepositoryManager {

    private static RepositoryManager sInstance;

    private final Retrofit mRetrofit;
    private final Map<Class<?>, Object> mServices = new HashMap<>();

    private RepositoryManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new SignatureInterceptor())
                .build();
        mRetrofit = new Retrofit.Builder()
                .baseUrl(Config.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * Synchronized so that concurrent first calls build only one instance.
     */
    public static synchronized RepositoryManager getInstance() {
        if (sInstance == null) {
            sInstance = new RepositoryManager();
        }
        return sInstance;
    }

    @Override
    public Context getContext() {
        return MyApp.getApp();
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized <T> T obtainRetrofitService(Class<T> service) {
        T instance = (T) mServices.get(service);
        if (instance == null) {
            instance = mRetrofit.create(service);
            mServices.put(service, instance);
        }
        return instance;
    }
}
