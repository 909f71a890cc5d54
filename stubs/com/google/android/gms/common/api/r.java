package com.google.android.gms.common.api;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

/**
 * Stand-in for Google Play services' API client builder (not the real library): a(activity,
 * listener) manages the client, a(api, options) adds an API, b() builds the client.
 */
public class r {

    public r(Context context) {
    }

    public r a(Activity activity, s connectionFailedListener) {
        return this;
    }

    public r a(Object api, GoogleSignInOptions options) {
        return this;
    }

    public q b() {
        return new q();
    }
}
