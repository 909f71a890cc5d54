/*
 * Click handler for the login menu. It opens LoginActivity on top of the LoginMenuActivity it was
 * built with, and the menu stays in the back stack.
 */
package com.garvelia.pollord.activity;

import android.content.Intent;
import android.view.View;

class GoToLoginListener implements View.OnClickListener {

    final LoginMenuActivity activity;

    GoToLoginListener(final LoginMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }
}
