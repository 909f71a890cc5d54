/*
 * Carries the title, coin and description text views of one redemption row, and the adapter that
 * built it.
 */
package com.garvelia.pollord.data.adapter;

import android.widget.TextView;

class RedeemHistoryHolder {
    final RedeemHistoryAdapter adapter;
    public TextView coinsView;
    public TextView titleView;
    public TextView descView;

    public RedeemHistoryHolder(RedeemHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
