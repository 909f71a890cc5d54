/*
 * Keeps the title and coin text views of one prize row, with the adapter that made it.
 */
package com.garvelia.pollord.data.adapter;

import android.widget.TextView;

class PrizeHolder {
    final PrizeAdapter adapter;
    public TextView coinsView;
    public TextView titleView;

    public PrizeHolder(PrizeAdapter adapter) {
        this.adapter = adapter;
    }
}
