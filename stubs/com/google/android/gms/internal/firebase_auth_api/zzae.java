// Stand-in for Firebase Auth's bundled string helpers (not served, R8-renamed): zzc tells whether a
// string is null or empty.
package com.google.android.gms.internal.firebase_auth_api;

public final class zzae {
    private zzae() {
    }

    public static boolean zzc(String value) {
        return value == null || value.isEmpty();
    }
}
