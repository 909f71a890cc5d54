/*
 * Logs the user out by clearing the stored user and opening the login menu. It then finishes the
 * activity hosting the settings fragment, so Back cannot return to the logged-in screens.
 */
package com.garvelia.pollord.fragments;

import android.content.Intent;
import android.view.View;

import com.garvelia.pollord.activity.LoginMenuActivity;
import com.garvelia.pollord.util.UserPrefs;

class LogoutClickListener implements View.OnClickListener {

    final SettingsFragment settingsFragment;

    LogoutClickListener(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public void onClick(View view) {
        UserPrefs.getInstance(this.settingsFragment.context).clearUser();
        this.settingsFragment.context.startActivity(new Intent(this.settingsFragment.context, LoginMenuActivity.class));
        this.settingsFragment.getActivity().finish();
    }

}
