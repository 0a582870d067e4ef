/*
 * Launches the activity that the manifest marks as the launcher, as a home screen does. It then
 * prints the title and one line per grid cell, so the first screen can be checked by eye. It waits
 * until every visible thumbnail has a drawable and then reads each cell's bitmap. It asserts
 * nothing, so it fails only if a cast throws or a drawable is still null.
 */
package com.allavia.Cars.Fast.Stylish.ConceptsCarwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher does, under Robolectric, and prints what its first screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Loads the launcher class by the name in the launch intent and starts it with that same
        // intent.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler);
        // Up to 200 rounds of 10 ms; the sleep gives the decoding threads time and idle() runs
        // their results on the main thread.
        for (int tries = 0; tries < 200 && !loaded(grid); tries++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.thumbnail);
            Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
            // Masking with 0xFFFFFF drops the alpha byte, so a centre pixel 0xFFFF0000 prints as
            // #FF0000.
            System.out.printf("Cell %d: %dx%d thumbnail, colour #%06X%n", i, bitmap.getWidth(),
                    bitmap.getHeight(), bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) & 0xFFFFFF);
        }
    }

    private static boolean loaded(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                return false;
            }
        }
        // An empty grid counts as not loaded, so the wait goes on until cells exist.
        return grid.getChildCount() > 0;
    }
}
