/*
 * Holds the app's fixed values: device identity strings, dialog and notification type codes, the
 * socket server address with a system-property override, socket event names, activity request
 * codes, broadcast action names and response strings. It also keeps one mutable static flag,
 * isConnected, that any code can read or change.
 */
package com.torsarel.constants;

import android.content.Intent;

public class Constants
{
    public static final String DEVICE_OS = "Android";
    public static final String DEVICE_TYPE = "1";

    /**
     * Dialog types are consecutive, each one more than the one before: INFO 0, WARNING 1, ERROR 2,
     * SUCCESS 3.
     */
    public static final int DIALOG_TYPE_INFO = 0;
    public static final int DIALOG_TYPE_WARNING = DIALOG_TYPE_INFO + 1;
    public static final int DIALOG_TYPE_ERROR = DIALOG_TYPE_WARNING + 1;
    public static final int DIALOG_TYPE_SUCCESS = DIALOG_TYPE_ERROR + 1;

    public static final String NOTIFICATION_TYPE_INFO = "Info";
    public static final String NOTIFICATION_TYPE_HELP = "Help";
    public static final String NOTIFICATION_TYPE_ALERT = "Alert";
    public static final String NOTIFICATION_TYPE_SUCCESS = "Success";
    public static final String NOTIFICATION_TYPE_WARN = "Warn";

    /**
     * Sits outside the 0 to 3 range of the dialog types above, so it cannot collide with any of
     * them.
     */
    public static final int DIALOG_TYPE_NONE = -1;

    public static final String SOCKET_URL = "http://192.168.100.237:3000/";

    /**
     * The kiosk server's address: the setting kiosk.socket.url, else SOCKET_URL.
     */
    public static String socketUrl() {
        return System.getProperty("kiosk.socket.url", SOCKET_URL);
    }

    // flags
    public static boolean isConnected = true;

    /**
     * Names of socket events, matched exactly as strings, so their spelling and case must agree
     * with the other end of the connection.
     */
    public static class SocketEvents
    {

        public static final String ON_IN_APP_MESSAGE = "InAppMessage";
        public static final String ON_STOP_LOCATION_SERVICE = "StopLiveLocation";
        public static final String ON_START_LOCATION_SERVICE = "RequestLiveLocation";
        public static final String ON_CONNECTED = "connect";
        public static final String REGISTER_USER = "storeClientInfo";
        public static final String ON_UPDATE_PASSCODE = "UpdatePasscode";
        public static final String ON_SYNC_APPS = "SyncApps";
        public static final String ON_DISCONNECTED = "disconnect";
        public static final String ON_CONNECTING = "connecting";
        public static final String ON_CONNECTION_ERROR = "connect_error";
        public static final String ON_CONNECTION_TIMEOUT = "connect_timeout";

    }

    /**
     * These seven permission request codes are distinct, stepping by two from 0x546 to 0x552, so a
     * result handler can tell which request it answers.
     */
    public static final int REQUEST_PERMISSION_ENABLE_ADMIN = 0x546;
    public static final int REQUEST_PERMISSION_USAGE_ACCESS = 0x548;
    public static final int REQUEST_PERMISSION_NOTIFICATION_ACCESS = 0x54A;
    public static final int REQUEST_PERMISSION_INSTALL_UNKNOWN_APP = 0x54C;
    public static final int REQUEST_PERMISSION_ENABLE_DOWNLOAD_MANAGER = 0x54E;
    public static final int REQUEST_PERMISSION_OVER_DRAW_PERMISSION = 0x550;
    public static final int REQUEST_PERMISSION_MODIFY_SYSTEM = 0x552;

    public static final int REQUEST_CODE_INSTALL_APP = 0x54C;

    public static final String INTENT_FILTER_ADMIN_ALERT = "com.kiosk.admin_alert";
    /**
     * Reuses the platform's battery-changed action string rather than a custom action name.
     */
    public static final String INTENT_FILTER_BATTERY_CHANGED = Intent.ACTION_BATTERY_CHANGED;

    // response
    public static final String SUCCESS = "success";
    public static final String FAILED = "failed";

    /**
     * Encryption flags are the strings "1" and "0", not booleans.
     */
    public static final String ENCRYPTION_ENABLED = "1";
    public static final String ENCRYPTION_DISABLED = "0";

}
