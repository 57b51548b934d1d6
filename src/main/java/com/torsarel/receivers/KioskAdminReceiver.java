package com.torsarel.receivers;

import android.app.admin.DeviceAdminReceiver;

/**
 * Makes the app a device admin, so that KioskModeUtil may set device policies.
 */
public class KioskAdminReceiver extends DeviceAdminReceiver {
}
