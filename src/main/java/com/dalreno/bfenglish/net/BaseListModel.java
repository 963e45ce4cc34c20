/*
 * Adds a typed list payload to the shared response envelope. getSize reports 0 for a null list,
 * and success needs the code to equal "0" exactly, so a null code fails.
 */
package com.dalreno.bfenglish.net;

import android.text.TextUtils;

import java.util.List;

public class BaseListModel<T> extends BaseModel {

    private List<T> api_data;

    public List<T> getList() {
        return api_data;
    }

    public void setList(List<T> api_data) {
        this.api_data = api_data;
    }

    public int getSize() {
        return api_data == null ? 0 : api_data.size();
    }

    public boolean success() {
        return TextUtils.equals(getCode(), "0");
    }
}
