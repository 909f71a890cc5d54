package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google Play services' sign-in result (not the real library): c() success, b() its
 * status, a() the account, null when the sign-in failed or was cancelled.
 */
public class e {
    private final GoogleSignInAccount account;

    public e(GoogleSignInAccount account) {
        this.account = account;
    }

    public GoogleSignInAccount a() {
        return account;
    }

    public String b() {
        return c() ? "SUCCESS" : "SIGN_IN_FAILED";
    }

    public boolean c() {
        return account != null;
    }
}
