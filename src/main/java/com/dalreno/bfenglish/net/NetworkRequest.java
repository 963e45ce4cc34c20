/*
 * Lazily builds a single Retrofit implementation of Interfaces and returns the same one on every
 * call. getInstance is synchronized, so concurrent first calls build it only once. Gson converts
 * bodies, and the RxJava2 adapter lets Interfaces methods return RxJava types as well as Call.
 */
package com.dalreno.bfenglish.net;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend's Interfaces, built once on Config's base URL; callbacks arrive on the main thread.
 */
public class NetworkRequest {

    private static Interfaces sInterfaces;

    public static synchronized Interfaces getInstance() {
        if (sInterfaces == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            sInterfaces = new Retrofit.Builder()
                    .baseUrl(Config.getBaseUrl())
                    .callbackExecutor(handler::post)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Interfaces.class);
        }
        return sInterfaces;
    }
}
