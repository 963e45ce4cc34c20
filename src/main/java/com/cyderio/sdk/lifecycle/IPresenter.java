/*
 * Presenter contract with a start hook and a destroy hook.
 */
package com.cyderio.sdk.lifecycle;

public interface IPresenter {

    /**
     * 做一些初始化操作
     */
    void onStart();

    /**
     * 做一些回收工作
     */
    void onDestroy();
}
