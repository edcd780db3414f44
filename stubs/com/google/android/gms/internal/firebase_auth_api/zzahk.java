// Stand-in for Firebase Auth's internal reCAPTCHA config response (not served, R8-renamed): zza() is
// the reCAPTCHA Enterprise site key ("projects/<p>/keys/<k>" form) or null when none is configured.
package com.google.android.gms.internal.firebase_auth_api;

public class zzahk {
    private final String siteKey;

    public zzahk(String siteKey) {
        this.siteKey = siteKey;
    }

    public String zza() {
        return siteKey;
    }
}
