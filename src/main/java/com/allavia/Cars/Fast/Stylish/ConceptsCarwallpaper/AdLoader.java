package com.allavia.Cars.Fast.Stylish.ConceptsCarwallpaper;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network: the app's ad provider is "none", so no ad is ever loaded. The ad
 * container is left collapsed so that the content takes the screen.
 */
final class AdLoader {
    private AdLoader() {
    }

    static void load(Activity activity, LinearLayout adLayout) {
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }
    }
}
