package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.e;
import com.google.android.gms.common.api.q;

/**
 * Stand-in for Google Play services' auth API (not the real library): g names the sign-in API for
 * the client builder, and l makes the sign-in Intent and reads its result. Whoever answers that
 * Intent signs the user in and puts the account's id token in the extra ID_TOKEN; a result without
 * it is a failed sign-in.
 */
public final class a {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String ID_TOKEN = "idToken";

    public static final a g = new a();
    public static final a l = g;

    public Intent a(q client) {
        return new Intent(ACTION_SIGN_IN);
    }

    public e a(Intent data) {
        String idToken = data == null ? null : data.getStringExtra(ID_TOKEN);
        return new e(idToken == null ? null : new GoogleSignInAccount(idToken));
    }
}
