/*
 * Caches the image and three text views of one offer row for OfferAdapter.getView, along with the
 * owning adapter.
 */
package com.garvelia.pollord.data.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class OfferHolder {
    final OfferAdapter adapter;
    public ImageView image;
    public TextView coinsView;
    public TextView titleView;
    public TextView descView;

    public OfferHolder(OfferAdapter adapter) {
        this.adapter = adapter;
    }
}
