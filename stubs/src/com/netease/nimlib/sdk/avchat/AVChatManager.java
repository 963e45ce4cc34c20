// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.avchat): the audio/video engine and its multi-party rooms.
package com.netease.nimlib.sdk.avchat;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts for the logged-in account: the engine must be enabled (enableRtc) before joinRoom2, which
 * needs a login (else onFailed(1000)). Room membership, audience role and mutes are kept in
 * NimCloud, where a test reads them (avRoomMembers, isAvAudience, isAvLocalAudioMuted,
 * isAvRemoteAudioMuted). No media flows in the stand-in.
 */
public class AVChatManager {

    private static final AVChatManager instance = new AVChatManager();

    private boolean rtcEnabled;
    /**
     * Set by enableVideo and disableVideo but read nowhere in this stub, so switching video
     * changes nothing here, whereas the real engine turns its video module on or off.
     */
    private boolean videoEnabled;
    private final Map<String, Object> parameters = new HashMap<>();

    public static AVChatManager getInstance() {
        return instance;
    }

    /** The permissions the engine needs (microphone, camera) that the app has not been granted. */
    public static List<String> checkPermission(Context context) {
        List<String> missing = new ArrayList<>();
        for (String permission : new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }

    public boolean enableRtc() {
        rtcEnabled = true;
        return true;
    }

    public boolean disableRtc() {
        rtcEnabled = false;
        return true;
    }

    public boolean enableVideo() {
        videoEnabled = true;
        return true;
    }

    public boolean disableVideo() {
        videoEnabled = false;
        return true;
    }

    /**
     * The value is only stored and nothing here reads it back, whereas the real engine applies
     * each parameter, such as speaker-volume reports, to how it runs.
     */
    public void setParameter(String key, boolean value) {
        parameters.put(key, value);
    }

    public void setParameters(AVChatParameters params) {
        parameters.putAll(params.values());
    }

    /** As audience the account only receives; leaving the audience role lets it speak. */
    public boolean enableAudienceRole(boolean audience) {
        NimCloud.setAvAudience(NimCloud.loggedInAccount(), audience);
        return true;
    }

    /**
     * The type argument is ignored, so an AUDIO and a VIDEO join act the same here, unlike the
     * real SDK, where the type sets whether the call carries video.
     */
    public void joinRoom2(final String roomName, AVChatType type, AVChatCallback<AVChatData> callback) {
        String account = NimCloud.loggedInAccount();
        if (account == null || !rtcEnabled) {
            deliver(callback, 1000, null);
            return;
        }
        NimCloud.joinAvRoom(roomName, account);
        deliver(callback, 200, new AVChatData(roomName, account, null));
    }

    public void leaveRoom2(String roomName, AVChatCallback<Void> callback) {
        boolean left = NimCloud.leaveAvRoom(roomName, NimCloud.loggedInAccount());
        deliver(callback, left ? 200 : 1000, null);
    }

    public void muteLocalAudio(boolean mute) {
        NimCloud.setAvLocalAudioMuted(NimCloud.loggedInAccount(), mute);
    }

    public void muteRemoteAudio(String account, boolean mute) {
        NimCloud.setAvRemoteAudioMuted(NimCloud.loggedInAccount(), account, mute);
    }

    private static <T> void deliver(final AVChatCallback<T> callback, final int code, final T result) {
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
