/*
 * Click listener for the settings screen: when the change password button is pressed, it opens the
 * account web page through an ACTION_VIEW intent. Clicks from any other view id build no intent
 * and do nothing.
 */
package com.garvelia.pollord.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pollord.app.R;

class ChangePasswordClickListener implements View.OnClickListener {

    final SettingsFragment settingsFragment;

    ChangePasswordClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        String url = null;

        int viewId = view.getId();
        if (viewId == R.id.changePasswordBtn) {
            url = "https://accounts.example/account";
        }

        if (url != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }

        if (intent != null) {
            this.settingsFragment.startActivity(intent);
        }
    }
}
