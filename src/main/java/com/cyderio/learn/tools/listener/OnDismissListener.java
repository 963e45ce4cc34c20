/*
 * Single-method callback, onDismiss, taking no arguments and returning nothing.
 */
package com.cyderio.learn.tools.listener;

public interface OnDismissListener {
    void onDismiss();
}
