/*
 * Single-method callback, onBackPop, taking no arguments and returning nothing.
 */
package com.cyderio.learn.tools.listener;

public interface OnBackPressedListener {
    void onBackPop();
}
