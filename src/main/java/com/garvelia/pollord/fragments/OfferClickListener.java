/*
 * Opens a tapped offer's click URL in a browser activity, with the user's offers id filled in.
 */
package com.garvelia.pollord.fragments;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.garvelia.pollord.data.vo.OfferVO;
import com.garvelia.pollord.util.AppUtils;

class OfferClickListener implements AdapterView.OnItemClickListener {

    final OffersFragment offersFragment;

    OfferClickListener(OffersFragment offersFragment) {
        this.offersFragment = offersFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // getting the clicked item
        OfferVO offer = (OfferVO)parent.getItemAtPosition(position);
        if (offer == null) return; // the header row holds no offer
        String offerSrc = offer.clickUrl;
        // String.replace swaps every "[USER_ID]" occurrence: a click URL ending in
        // "?uid=[USER_ID]" with offersUID "42" becomes one ending in "?uid=42".
        offerSrc = offerSrc.replace("[USER_ID]", this.offersFragment.user.offersUID);

        Uri webpage = Uri.parse("http://google.com");
        // The component is resolved for a fixed plain web address rather than the offer URL. It is
        // then pinned on the offer intent, so the offer opens in that same activity.
        ComponentName cn = AppUtils.resolveNonChooserComponent(this.offersFragment.context, webpage, Intent.ACTION_VIEW);

        // openning url to browser
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(offerSrc));
        browserIntent.setComponent(cn);
        this.offersFragment.context.startActivity(browserIntent);
    }
}
