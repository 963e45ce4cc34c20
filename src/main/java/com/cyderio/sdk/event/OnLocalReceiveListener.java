/*
 * Callback for each intent the local broadcast receiver receives.
 */
package com.cyderio.sdk.event;

import android.content.Context;
import android.content.Intent;

public interface OnLocalReceiveListener {
    void onReceive(Context context, Intent intent);
}
