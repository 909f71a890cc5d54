package com.garvelia.pollord.data.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * When a bitmap arrives for a URI not yet in shownImages, this calls com.a.a.b.c.b.a with the view
 * and records the URI. Later loads of that URI skip the call, and null bitmaps are ignored.
 */
class OfferImageFadeListener extends com.a.a.b.f.c {

    /**
     * Static, so all instances share it. It grows by one entry per distinct URI until
     * clearImageCache empties it.
     */
    static final List shownImages = Collections.synchronizedList(new LinkedList());

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !shownImages.contains(imageUri);
            if (firstDisplay) {
                com.a.a.b.c.b.a(imageView, 500);
                shownImages.add(imageUri);
            }
        }
    }
}
