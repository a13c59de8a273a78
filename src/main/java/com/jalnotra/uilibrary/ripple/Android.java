package com.jalnotra.uilibrary.ripple;

import android.os.Build;

/**
 * Utility class for checking Android OS versions.
 */
class Android {

    /**
     * The current Android OS version for this device.
     */
    public static int VERSION = Build.VERSION.SDK_INT;
    /**
     * Returns true if the current OS version is Lollipop or greater.
     *
     * @return true if the SDK version is Lollipop or greater
     */
    public static boolean isLollipop() {
        return VERSION >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isKitkat(){
        return VERSION >= Build.VERSION_CODES.KITKAT;
    }
}
