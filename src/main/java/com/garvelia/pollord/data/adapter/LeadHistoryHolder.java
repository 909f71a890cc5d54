package com.garvelia.pollord.data.adapter;

import android.widget.TextView;

/**
 * Holds the title, coins and description views of one redeem-history row.
 */
class LeadHistoryHolder {
    final LeadHistoryAdapter adapter;
    public TextView coinsView;
    public TextView titleView;
    public TextView descView;

    public LeadHistoryHolder(LeadHistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
