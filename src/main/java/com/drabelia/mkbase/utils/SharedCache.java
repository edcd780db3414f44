/*
 * One static, raw-typed ConcurrentHashMap with initial capacity 64, shared by every caller.
 */
package com.drabelia.mkbase.utils;

import java.util.concurrent.ConcurrentHashMap;

public abstract class SharedCache {
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>(64);
}
