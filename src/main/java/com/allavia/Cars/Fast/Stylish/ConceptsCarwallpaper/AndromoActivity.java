package com.allavia.Cars.Fast.Stylish.ConceptsCarwallpaper;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/** The app's base activity: each screen gives its layout, title and ad settings. */
public abstract class AndromoActivity extends AppCompatActivity {

    /** Ad stand-in (see AdLoader): the app has no ad network, so no ad is ever loaded. */
    static class AdHelper {
        boolean isLoaded(Context context, String provider) {
            return false;
        }
    }

    protected abstract boolean isAdSupported();

    protected abstract String getActivityTitle();

    protected abstract String getScreenName();

    public abstract String[] getActivityClasses();

    protected abstract boolean isAdLoaded();

    protected abstract void setLayout();

    public void loadAds() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
    }

    protected void setupViews() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getActivityTitle());
        }
    }
}
