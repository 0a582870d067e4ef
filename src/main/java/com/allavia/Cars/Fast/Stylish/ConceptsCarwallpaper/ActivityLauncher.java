package com.allavia.Cars.Fast.Stylish.ConceptsCarwallpaper;

import android.app.Activity;
import android.content.Intent;

/** Starts the app's screens; no ad network comes in between. */
final class ActivityLauncher {
    private ActivityLauncher() {
    }

    static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
