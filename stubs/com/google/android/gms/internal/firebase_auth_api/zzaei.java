// Stand-in for Firebase Auth's internal error helpers (not served, R8-renamed): zzc tells whether a
// failed call was refused for an invalid or missing reCAPTCHA token (so the caller fetches a new token
// and tries again).
package com.google.android.gms.internal.firebase_auth_api;

import androidx.annotation.NonNull;

import java.util.Locale;

public final class zzaei {
    private zzaei() {
    }

    public static boolean zzc(@NonNull Exception exception) {
        for (Throwable t = exception; t != null; t = t.getCause()) {
            String message = t.getMessage();
            if (message == null) continue;
            String upper = message.toUpperCase(Locale.ROOT);
            if (upper.contains("INVALID_RECAPTCHA_TOKEN") || upper.contains("MISSING_RECAPTCHA_TOKEN")) {
                return true;
            }
        }
        return false;
    }
}
