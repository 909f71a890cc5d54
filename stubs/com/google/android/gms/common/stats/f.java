package com.google.android.gms.common.stats;

/**
 * Stand-in for Google Play services' logging levels (not the real library).
 */
public final class f {
    public static final int b = 1;
}
