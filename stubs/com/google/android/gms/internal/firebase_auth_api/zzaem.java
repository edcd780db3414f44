// Stand-in for Firebase Auth's internal browser-flow helpers (not served, R8-renamed): zzb ends a
// browser sign-in or reCAPTCHA step that cannot be shown (no app handles VIEW); the step is
// reported as failed and its screen is closed with RESULT_CANCELED.
package com.google.android.gms.internal.firebase_auth_api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class zzaem {
    private zzaem() {
    }

    public static void zzb(@NonNull Context context, @Nullable String detail) {
        Log.e("FirebaseAuth", "Browser step failed, no browser available: " + detail);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
}
