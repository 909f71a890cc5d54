package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' connection-failed listener (not the real library).
 */
public interface s {
    void a(String error);
}
