// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk.avchat.model): a set of AVChat engine parameters.
package com.netease.nimlib.sdk.avchat.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Named engine settings, e.g. whether the engine reports who is speaking.
 */
public class AVChatParameters {

    /** Whether the engine reports the speakers' volumes. */
    public static final String KEY_AUDIO_REPORT_SPEAKER = "audio_report_speaker";

    private final Map<String, Object> values = new HashMap<>();

    public void setBoolean(String key, Boolean value) {
        values.put(key, value);
    }

    /** The parameters set, by key. */
    public Map<String, Object> values() {
        return values;
    }
}
