// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.rts): multi-party real-time sessions (whiteboard data tunnels).
package com.netease.nimlib.sdk.rts;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.rts.model.RTSData;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

/**
 * Acts for the logged-in account on NimCloud's RTS sessions: data sent reaches the other members'
 * receive-data observers. Failure code 1000: not logged in (or, on leave, not a member).
 */
public class RTSManager2 {

    private static final RTSManager2 instance = new RTSManager2();

    public static RTSManager2 getInstance() {
        return instance;
    }

    /** Opens the session; fails with 417 when it already exists. */
    public void createSession(String sessionId, String extra, RTSCallback<Void> callback) {
        int code = NimCloud.loggedInAccount() == null ? 1000 : NimCloud.createRtsSession(sessionId, extra);
        deliver(callback, code, null);
    }

    /**
     * Joins the logged-in account to the session (webRecord is not kept). The join happens on the
     * main looper: the callback hears of it first, then the channel-state observers.
     */
    public void joinSession(final String sessionId, boolean webRecord, final RTSCallback<RTSData> callback) {
        final String account = NimCloud.loggedInAccount();
        if (account == null) {
            deliver(callback, 1000, null);
            return;
        }
        // joined at once, as the SDK queues what is sent right after the call; the answer comes later
        final RTSData data = NimCloud.joinRtsSession(sessionId, account);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        });
    }

    public void leaveSession(String sessionId, RTSCallback<Void> callback) {
        boolean left = NimCloud.leaveRtsSession(sessionId, NimCloud.loggedInAccount());
        deliver(callback, left ? 200 : 1000, null);
    }

    public void observeChannelState(String sessionId, RTSChannelStateObserver observer, boolean register) {
        NimCloud.observeRts(sessionId, NimCloud.loggedInAccount(), observer, null, register);
    }

    public void observeReceiveData(String sessionId, Observer<RTSTunData> observer, boolean register) {
        NimCloud.observeRts(sessionId, NimCloud.loggedInAccount(), null, observer, register);
    }

    /**
     * Sends data.getData()[0..length) on the session data.getChannelId() to data.getAccount(), or
     * to every other member when that is null. False when not a member of the session.
     */
    public boolean sendData(RTSTunData data) {
        return NimCloud.sendRtsData(data.getChannelId(), NimCloud.loggedInAccount(), data.getAccount(),
                data.getData(), data.getLength());
    }

    /**
     * Results reach only onSuccess or onFailed, and joinSession likewise calls only onSuccess.
     * This stub never calls onException, which the real SDK uses when a request throws.
     */
    private static <T> void deliver(final RTSCallback<T> callback, final int code, final T result) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == 200) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }
}
