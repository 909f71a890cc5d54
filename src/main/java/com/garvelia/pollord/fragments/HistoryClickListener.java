/*
 * One listener shared by both history buttons on the settings screen. It picks the redeem history
 * activity for the prizes history button and the leads history activity for the leads button, then
 * starts it through the fragment. Any other view id is ignored.
 */
package com.garvelia.pollord.fragments;

import android.content.Intent;
import android.view.View;

import com.pollord.app.R;
import com.garvelia.pollord.activity.LeadsHistoryActivity;
import com.garvelia.pollord.activity.RedeemHistoryActivity;

class HistoryClickListener implements View.OnClickListener {

    final SettingsFragment settingsFragment;

    HistoryClickListener(final SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        Class activity = null;

        int viewId = view.getId();
        if (viewId == R.id.prizesHistoryBtn) {
            activity = RedeemHistoryActivity.class;
        } else if (viewId == R.id.leadsHistoryBtn) {
            activity = LeadsHistoryActivity.class;
        }

        if (activity != null) {
            Intent intent = new Intent(this.settingsFragment.context, activity);

            this.settingsFragment.startActivity(intent);
        }
    }

}
