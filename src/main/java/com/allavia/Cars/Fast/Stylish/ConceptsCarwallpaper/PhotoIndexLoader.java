package com.allavia.Cars.Fast.Stylish.ConceptsCarwallpaper;

import android.content.Context;

/** Loads the photo index, the thumbnails that the grid shows. */
final class PhotoIndexLoader {
    private PhotoIndexLoader() {
    }

    /** Returns how many photos the index holds. */
    static int loadIndex(Context context) {
        return context.getResources().getStringArray(R.array.Gallery193415_photo_index_files).length;
    }
}
