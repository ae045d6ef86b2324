// Stand-in for Mapbox's Icon: a marker's image, named by the drawable it was made from.
package com.mapbox.mapboxsdk.annotations;

import android.graphics.Bitmap;

public class Icon {

    private final String id;
    private final Bitmap bitmap;

    Icon(String id, Bitmap bitmap) {
        this.id = id;
        this.bitmap = bitmap;
    }

    /** The entry name of the drawable, e.g. "schools" for R.drawable.schools. */
    public String getId() {
        return id;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
