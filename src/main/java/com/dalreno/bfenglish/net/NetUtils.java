/*
 * Runs a Retrofit Call asynchronously and forwards its outcome to a ResponseCallBack through a
 * NetRequestCallback built with the stored Context. It keeps the call so that cancel, or a dialog
 * using this as its cancel listener, can cancel it later.
 */
package com.dalreno.bfenglish.net;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;

import com.dalreno.bfenglish.net.callback.NetRequestCallback;
import com.dalreno.bfenglish.net.callback.ResponseCallBack;

import retrofit2.Call;

public class NetUtils<T> implements DialogInterface.OnCancelListener {
    private Context mContext;
    private Call<T> mCall;

    public NetUtils() {
    }

    public NetUtils(Context mContext) {
        this.mContext = mContext;
    }

    public NetUtils(Context mContext, boolean showLoading) {
        this.mContext = mContext;
    }

    public void enqueue(@NonNull Call<T> mCall, ResponseCallBack<T> callBack) {
        // Only the latest call is kept, so after a second enqueue on the same instance, cancel
        // reaches just the newer call. A Retrofit Call can itself be enqueued only once.
        this.mCall = mCall;

        this.mCall.enqueue(new NetRequestCallback<T>(mContext) {
            @Override
            public void onResponseCallback(T data) {
                // callBack is dereferenced only when a result arrives, so a null callBack fails at
                // that later point, not at enqueue.
                callBack.onResponseCallback(data);
            }

            @Override
            public void onFailureCallback() {
                callBack.onFailureCallback();
            }
        });
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * 取消
     */
    public void cancel() {
        if (mCall != null) {
            mCall.cancel();
        }
    }
}
