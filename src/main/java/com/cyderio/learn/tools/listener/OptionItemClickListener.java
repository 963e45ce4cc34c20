/*
 * Single-method callback that receives an int position through onOptionItemClick.
 */
package com.cyderio.learn.tools.listener;

public interface OptionItemClickListener {
    void onOptionItemClick(int position);
}
