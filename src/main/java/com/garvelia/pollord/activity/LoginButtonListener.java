/*
 * Click handler that forwards each tap to attemptLogin on the LoginActivity it was built with, so
 * all sign-in logic stays in the activity.
 */
package com.garvelia.pollord.activity;

import android.view.View;

class LoginButtonListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginButtonListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.attemptLogin();
    }
}
