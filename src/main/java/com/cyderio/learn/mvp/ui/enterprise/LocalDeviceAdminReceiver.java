package com.cyderio.learn.mvp.ui.enterprise;

import android.app.admin.DeviceAdminReceiver;

/**
 * The app's device-admin component, which {@link Enterprise#setDeviceAdmin()} and
 * {@link Enterprise#setDeviceOwner()} name as admin and owner.
 */
public class LocalDeviceAdminReceiver extends DeviceAdminReceiver {
}
