package com.allavia.Cars.Fast.Stylish.ConceptsCarwallpaper;

import android.os.Build;

/** Tells a device on which no app may set the wallpaper. */
final class DeviceCheck {
    private DeviceCheck() {
    }

    /** True on Amazon's Fire devices. */
    static boolean blocksWallpaper() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
