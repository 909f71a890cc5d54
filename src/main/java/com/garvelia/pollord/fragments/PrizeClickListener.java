/*
 * Opens RedeemPrizeActivity for a tapped prize, passing the PrizeVO as the "prizeVO" extra. The
 * header row yields no prize and is ignored.
 */
package com.garvelia.pollord.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garvelia.pollord.activity.RedeemPrizeActivity;
import com.garvelia.pollord.data.vo.PrizeVO;

class PrizeClickListener implements AdapterView.OnItemClickListener {

    final PrizesFragment prizesFragment;

    PrizeClickListener(PrizesFragment prizesFragment) {
        this.prizesFragment = prizesFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PrizeVO prize = (PrizeVO)parent.getItemAtPosition(position);
        if (prize == null) return; // the header row holds no prize

        Intent intent = new Intent(this.prizesFragment.context, RedeemPrizeActivity.class);

        // This putExtra overload compiles only because PrizeVO is Parcelable or Serializable; the
        // receiving activity must read the same key.
        intent.putExtra("prizeVO", prize);

        this.prizesFragment.context.startActivity(intent);
    }
}
