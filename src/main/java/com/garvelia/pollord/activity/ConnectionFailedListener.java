package com.garvelia.pollord.activity;

import android.util.Log;

import com.google.android.gms.common.api.s;

class ConnectionFailedListener implements s {

    final LoginMenuActivity activity;

    ConnectionFailedListener(final LoginMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String error) {
        Log.d("TB", "onConnectionFailed:" + error);
    }
}
