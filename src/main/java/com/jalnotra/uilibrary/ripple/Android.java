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
        // 21 is the SDK level of Lollipop.
        return VERSION >= 21;
    }

    public static boolean isKitkat(){
        // 19 is the SDK level of KitKat.
        return VERSION >= 19;
    }
}
