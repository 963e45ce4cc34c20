package com.cyderio.sdk.lifecycle;

import android.support.annotation.NonNull;

/**
 * Minimal view contract a presenter drives for loading and messages.
 */
public interface IView {
    /**
     * 显示加载
     */
    void showLoading();

    /**
     * 隐藏加载
     */
    void hideLoading();

    /**
     * 显示信息
     *
     * @param message 消息内容
     */
    void showMessage(@NonNull String message);

}
