/*
 * Click handler that forwards each tap to signInWithGoogle on the LoginMenuActivity it was built
 * with, keeping the Google flow inside the activity.
 */
package com.garvelia.pollord.activity;

import android.view.View;

class LoginMenuButtonListener implements View.OnClickListener {

    final LoginMenuActivity activity;

    LoginMenuButtonListener(final LoginMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.signInWithGoogle();
    }
}
