/*
 * Adds one typed payload to the shared envelope. success holds only when the code is exactly "0",
 * so a null code fails.
 */
package com.dalreno.bfenglish.net;

import android.text.TextUtils;

public class BaseObjectModel<T> extends BaseModel {
    public T api_data;

    public T getData() {
        return api_data;
    }

    public void setData(T api_data) {
        this.api_data = api_data;
    }

    public boolean success() {
        return TextUtils.equals(getCode(), "0");
    }
}
