package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' sign-in options (not the real library): d is the default
 * sign-in, b() the scopes that the options ask for.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions d = new GoogleSignInOptions(new ArrayList<Scope>());

    final List<Scope> scopes;

    GoogleSignInOptions(List<Scope> scopes) {
        this.scopes = scopes;
    }

    public Scope[] b() {
        return scopes.toArray(new Scope[0]);
    }
}
