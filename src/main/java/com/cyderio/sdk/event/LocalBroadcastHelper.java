/*
 * Singleton around LocalBroadcastManager that is bound to the application context.
 * registerReceiver attaches one inner receiver for the action "action". That receiver forwards
 * each intent it gets to the listener set through setOnLocalReceive. sendBroadcast accepts any
 * intent, but only intents carrying the action "action" reach this receiver, and only between
 * registerReceiver and unregisterReceiver.
 */
package com.cyderio.sdk.event;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

@SuppressWarnings("ALL")
public final class LocalBroadcastHelper {
    private static final String ACTION = "action";
    @SuppressLint("StaticFieldLeak")
    private static LocalBroadcastHelper INSTANCE;
    private static final Object mLock = new Object();
    private Context mContext;
    private LocalBroadcastReceiver mReceiver;
    private OnLocalReceiveListener mOnLocalReceiveListener;

    private LocalBroadcastHelper(Context context) {
        mContext = context;
        mReceiver = new LocalBroadcastReceiver();
    }

    public static LocalBroadcastHelper getInstance(Context context) {
        synchronized (mLock) {
            if (INSTANCE == null) {
                // The application context is kept so the static instance holds no Activity. The
                // contexts passed on later calls are ignored.
                INSTANCE = new LocalBroadcastHelper(context.getApplicationContext());
            }
            return INSTANCE;
        }
    }

    public void registerReceiver() {
        // Only intents whose action equals the "action" constant match this filter.
        IntentFilter filter = new IntentFilter(ACTION);
        LocalBroadcastManager
                .getInstance(mContext)
                .registerReceiver(mReceiver, filter);
    }

    public void sendBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(mContext)
                .sendBroadcast(intent);
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
    }

    private class LocalBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no listener set, received broadcasts are dropped without notice.
            if (mOnLocalReceiveListener != null)
                mOnLocalReceiveListener.onReceive(context, intent);
        }
    }

    /**
     * Only one listener is kept, and a new call replaces the old one. Passing null stops
     * forwarding.
     */
    public void setOnLocalReceive(OnLocalReceiveListener listener) {
        this.mOnLocalReceiveListener = listener;
    }
}
