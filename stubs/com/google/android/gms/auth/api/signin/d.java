package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' sign-in options builder (not the real library): b() asks for
 * the email, c() for the profile, a(id) and b(id) name the server's client id, d() builds.
 */
public class d {
    private final List<Scope> scopes;

    public d(GoogleSignInOptions options) {
        scopes = new ArrayList<Scope>(options.scopes);
    }

    public d b() {
        scopes.add(new Scope("email"));
        return this;
    }

    public d c() {
        scopes.add(new Scope("profile"));
        return this;
    }

    public d a(String serverClientId) {
        return this;
    }

    public d b(String serverClientId) {
        return this;
    }

    public GoogleSignInOptions d() {
        return new GoogleSignInOptions(scopes);
    }
}
