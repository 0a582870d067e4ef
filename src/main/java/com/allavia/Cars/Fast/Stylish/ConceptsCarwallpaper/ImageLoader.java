package com.allavia.Cars.Fast.Stylish.ConceptsCarwallpaper;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import java.util.HashMap;
import java.util.Map;

/** One per app: keeps the decoded thumbnails by asset path. Used on the main thread only. */
public final class ImageLoader {
    private static ImageLoader instance;
    private final Map<String, BitmapDrawable> cache = new HashMap<>();

    private ImageLoader() {
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** Returns the cached drawable for the path at once; else starts the task and returns null. */
    public BitmapDrawable loadImage(String assetPath, ThumbnailTask task) {
        BitmapDrawable drawable = cache.get(assetPath);
        if (drawable == null) {
            task.execute();
        }
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        cache.put(assetPath, drawable);
    }
}
