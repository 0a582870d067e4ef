package com.allavia.Cars.Fast.Stylish.ConceptsCarwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * The platform's own wallpaper picker, for builds older than WallpaperManager (API 5): there the
 * stream can't be written to WallpaperManager, so the chooser is preferred and the picker sets it.
 */
final class WallpaperSupport {
    private WallpaperSupport() {
    }

    static boolean prefersChooser() {
        return isAvailable();
    }

    static boolean isAvailable() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }

    static void apply(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
