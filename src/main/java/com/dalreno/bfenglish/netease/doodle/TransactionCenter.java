/*
 * One shared instance keeps a DoodleView and an OnlineStatusObserver per session id. Outgoing
 * transactions are packed to text and sent as UTF-8 bytes through RTSManager2; incoming text is
 * unpacked on the receiving thread and then handed to the session's view on the main thread. Views
 * and observers must be registered under the same session id the data arrives on, or that data is
 * dropped.
 */
package com.dalreno.bfenglish.netease.doodle;

import android.os.Handler;
import android.os.Looper;

import com.dalreno.bfenglish.netease.helper.OnlineStatusObserver;
import com.netease.nimlib.sdk.rts.RTSManager2;
import com.netease.nimlib.sdk.rts.model.RTSTunData;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Carries whiteboard transactions and the classroom's text commands over the RTS data channel,
 * and hands what arrives to the DoodleView (and the online-status observer) registered for the
 * session. Receivers run on the main thread.
 */
public class TransactionCenter {

    private static final TransactionCenter INSTANCE = new TransactionCenter();

    /**
     * Concurrent maps, since callbacks may arrive off the main thread (onMainThread checks for
     * that); one entry per session, a new registration replacing the old.
     */
    private final Map<String, DoodleView> doodleViews = new ConcurrentHashMap<>();
    private final Map<String, OnlineStatusObserver> onlineStatusObservers = new ConcurrentHashMap<>();

    public static TransactionCenter getInstance() {
        return INSTANCE;
    }

    /**
     * Sends the text as it is to the session's other members, or only to toAccount when it is
     * not null.
     */
    public void sendMyRemote(String sessionId, String toAccount, String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        // The byte length is passed with the data; text with non-ASCII characters has more bytes
        // than chars.
        RTSManager2.getInstance().sendData(new RTSTunData(sessionId, toAccount, data, data.length));
    }

    /**
     * Sends the transactions as one message (see Transaction for the text).
     */
    public void sendToRemote(String sessionId, String toAccount, List<Transaction> transactions) {
        sendMyRemote(sessionId, toAccount, Transaction.pack(transactions));
    }

    /**
     * Data received from account on the session: its transactions go to the session's DoodleView.
     */
    public void onReceive(String sessionId, String account, String data) {
        DoodleView view = doodleViews.get(sessionId);
        // Parsing happens before the hop to the main thread; text that holds no whiteboard
        // transactions, or a session with no view, is dropped.
        List<Transaction> transactions = Transaction.unpack(data);
        if (view == null || transactions.isEmpty()) {
            return;
        }
        onMainThread(() -> view.onReceive(account, transactions));
    }

    /**
     * The session's data channel (re)connected; isCreator tells whether this device created it.
     */
    public void onNetWorkChange(String sessionId, boolean isCreator) {
        OnlineStatusObserver observer = onlineStatusObservers.get(sessionId);
        if (observer != null) {
            onMainThread(() -> observer.onNetWorkChange(isCreator));
        }
    }

    public void registerOnlineStatusObserver(String sessionId, OnlineStatusObserver observer) {
        onlineStatusObservers.put(sessionId, observer);
    }

    public void unregisterOnlineStatusObserver(String sessionId, OnlineStatusObserver observer) {
        // Removes only when this observer is still the registered one, so an old one cannot remove
        // its replacement.
        onlineStatusObservers.remove(sessionId, observer);
    }

    void registerDoodleView(String sessionId, DoodleView view) {
        doodleViews.put(sessionId, view);
    }

    void unregisterDoodleView(String sessionId, DoodleView view) {
        // Same rule for views: ending an old view leaves a newer one for the session registered.
        doodleViews.remove(sessionId, view);
    }

    private static void onMainThread(Runnable runnable) {
        // Already on the main thread the work runs at once; otherwise it is posted and runs later,
        // in order with other posts.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
