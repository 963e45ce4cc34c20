/*
 * Wraps a reply's code, message and payload, and reports success by comparing the code as text.
 */
package com.cyderio.sdk.network;

import android.text.TextUtils;

/**
 * The backend's envelope: api_code ("0" = success), api_message and api_data.
 */
public class BaseResp<T> {

    private String api_code;
    private String api_message;
    private T api_data;

    public boolean success() {
        // TextUtils.equals is null-safe, so a missing code counts as failure; only the exact
        // string "0" succeeds.
        return TextUtils.equals(api_code, "0");
    }

    public String getCode() {
        return api_code;
    }

    public String getMessage() {
        return api_message;
    }

    public T getData() {
        return api_data;
    }
}
