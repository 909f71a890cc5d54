/*
 * Holds two static dh values, each made by dh.a from a key string and Integer 100.
 */
package com.google.android.gms.common.stats;

import com.google.android.gms.c.dh;

public final class c {
    public static dh a = dh.a("gms:common:stats:max_num_of_events", Integer.valueOf(100));
    public static dh b = dh.a("gms:common:stats:max_chunk_size", Integer.valueOf(100));
}
