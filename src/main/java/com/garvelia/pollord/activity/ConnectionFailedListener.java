/*
 * Reports a failed Google API client connection by writing the ConnectionResult to the debug log
 * under the tag TB. Nothing else happens: no retry and no change of screen.
 */
package com.garvelia.pollord.activity;

import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {

    final LoginMenuActivity activity;

    ConnectionFailedListener(final LoginMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.d("TB", "onConnectionFailed:" + result);
    }
}
