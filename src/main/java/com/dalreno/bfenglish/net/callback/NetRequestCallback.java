/*
 * Adapts Retrofit's Callback to two abstract methods. onResponse forwards response.body(), which
 * Retrofit leaves null for a non-2xx status. onFailure drops the Throwable, so subclasses cannot
 * tell one failure cause from another.
 */
package com.dalreno.bfenglish.net.callback;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that hands the body on (null for an error status) and reports failures.
 */
public abstract class NetRequestCallback<T> implements Callback<T> {

    /**
     * Kept for subclasses; nothing in this class reads it.
     */
    protected Context mContext;

    public NetRequestCallback(Context context) {
        this.mContext = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onResponseCallback(response.body());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onFailureCallback();
    }

    public abstract void onResponseCallback(T data);

    public abstract void onFailureCallback();
}
