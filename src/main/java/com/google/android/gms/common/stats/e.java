/*
 * Holds two static dh values made by dh.a: one with Integer f.b, one with Long 600000.
 */
package com.google.android.gms.common.stats;

import com.google.android.gms.c.dh;

public final class e {
    public static dh a = dh.a("gms:common:stats:wakeLocks:level", Integer.valueOf(f.b));
    public static dh b = dh.a("gms:common:stats:wakelocks:time_out_duration", Long.valueOf(600000L));
}
