/*
 * Click handler that opens the registration page with an ACTION_VIEW intent, so the system chooses
 * which app shows it. The LoginActivity is used only to start that intent.
 */
package com.garvelia.pollord.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RegisterLinkListener implements View.OnClickListener {

    final LoginActivity activity;

    RegisterLinkListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://accounts.example/register")));
    }
}
