package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google Play services' signed-in account (not the real library): b() is its id token.
 */
public class GoogleSignInAccount {
    private final String idToken;

    public GoogleSignInAccount(String idToken) {
        this.idToken = idToken;
    }

    public String b() {
        return idToken;
    }
}
