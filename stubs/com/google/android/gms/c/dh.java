package com.google.android.gms.c;

/**
 * Stand-in for Google Play services' configuration flag (not the real library): a key with its
 * default value.
 */
public class dh {
    public final String key;
    public final Object defaultValue;

    private dh(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public static dh a(String key, Object defaultValue) {
        return new dh(key, defaultValue);
    }
}
