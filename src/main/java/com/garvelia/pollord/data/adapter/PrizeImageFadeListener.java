package com.garvelia.pollord.data.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * When a bitmap arrives for a URI not yet in shownImages, this calls FadeInBitmapDisplayer.animate with the view
 * and records the URI. Later loads of that URI skip the call, and null bitmaps are ignored.
 */
class PrizeImageFadeListener extends SimpleImageLoadingListener {

    /**
     * Static, so all instances share it. It grows by one entry per distinct URI until
     * clearImageCache empties it.
     */
    static final List shownImages = Collections.synchronizedList(new LinkedList());

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            ImageView imageView = (ImageView) view;
            boolean firstDisplay = !shownImages.contains(imageUri);
            if (firstDisplay) {
                FadeInBitmapDisplayer.animate(imageView, 500);
                shownImages.add(imageUri);
            }
        }
    }
}
