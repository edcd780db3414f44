// Stand-in for Firebase Auth's internal record of an enrolled second factor (not served, R8-renamed):
// zza() enrolment time, zzb() TOTP record (or null), zzc() display name, zzd() factor uid,
// zze() phone number (or null).
package com.google.android.gms.internal.firebase_auth_api;

public class zzahq {
    private final String uid;
    private final String displayName;
    private final long enrolledAt;
    private final String phoneNumber;
    private final zzair totpInfo;

    public zzahq(String uid, String displayName, long enrolledAt,
                 String phoneNumber, zzair totpInfo) {
        this.uid = uid;
        this.displayName = displayName;
        this.enrolledAt = enrolledAt;
        this.phoneNumber = phoneNumber;
        this.totpInfo = totpInfo;
    }

    public long zza() {
        return enrolledAt;
    }

    public zzair zzb() {
        return totpInfo;
    }

    public String zzc() {
        return displayName;
    }

    public String zzd() {
        return uid;
    }

    public String zze() {
        return phoneNumber;
    }
}
