/*
 * Holds the three text views of one coin-history row, plus the adapter that created it.
 */
package com.garvelia.pollord.data.adapter;

import android.widget.TextView;

class CoinHistoryHolder {
    final CoinHistoryAdapter adapter;
    public TextView coinsView;
    public TextView titleView;
    public TextView descView;

    public CoinHistoryHolder(CoinHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
