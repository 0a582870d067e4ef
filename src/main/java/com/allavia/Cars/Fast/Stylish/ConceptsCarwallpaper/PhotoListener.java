package com.allavia.Cars.Fast.Stylish.ConceptsCarwallpaper;

/** Told when a photo of the grid is tapped. */
public interface PhotoListener {
    void openPhoto(int position);
}
