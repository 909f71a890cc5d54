package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' OAuth scope (not the real library).
 */
public class Scope {
    public final String name;

    public Scope(String name) {
        this.name = name;
    }
}
