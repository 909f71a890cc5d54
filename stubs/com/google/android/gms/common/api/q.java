package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services' API client (not the real library). It connects to nothing;
 * r builds it.
 */
public class q {
}
