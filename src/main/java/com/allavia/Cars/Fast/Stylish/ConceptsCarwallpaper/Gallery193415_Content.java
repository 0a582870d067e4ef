/*
 * Opens the photo whose grid position arrives in the "index_position" extra. The position picks a
 * file name from the photo array, that asset is decoded into a new ImageView, and the view becomes
 * the whole screen.
 */
package com.allavia.Cars.Fast.Stylish.ConceptsCarwallpaper;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** Shows the full photo at the grid's "index_position". */
public class Gallery193415_Content extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives 0, the first photo. A position past the end of the array throws
        // when photos is indexed.
        int position = getIntent().getIntExtra("index_position", 0);
        String[] photos = getResources().getStringArray(R.array.Gallery193415_photo_files);
        ImageView photoView = new ImageView(this);
        try (InputStream in = getAssets().open("Gallery193415/gallery_0/" + photos[position])) {
            photoView.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            // On a read error the view is still set as the screen, only empty.
            e.printStackTrace();
        }
        setContentView(photoView);
    }
}
