// Stand-in for Firebase Auth (not served): a TOTP second factor (uid, display name, enrolment time,
// TOTP record; field ids 1-4 as the app's parcel reader reads them).
package com.google.firebase.auth;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzair;

public class TotpMultiFactorInfo extends MultiFactorInfo {
    public static final String FACTOR_ID = "totp";

    private final String uid;
    private final String displayName;
    private final long enrollmentTimestamp;
    private final zzair totpInfo;

    public TotpMultiFactorInfo(@Nullable String uid, @Nullable String displayName, long enrollmentTimestamp,
                               @Nullable zzair totpInfo) {
        this.uid = uid;
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
        this.totpInfo = totpInfo;
    }

    @NonNull
    @Override
    public String getUid() {
        return uid == null ? "" : uid;
    }

    @Nullable
    @Override
    public String getDisplayName() {
        return displayName;
    }

    @Override
    public long getEnrollmentTimestamp() {
        return enrollmentTimestamp;
    }

    @NonNull
    @Override
    public String getFactorId() {
        return FACTOR_ID;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, uid, false);
        SafeParcelWriter.writeString(dest, 2, displayName, false);
        SafeParcelWriter.writeLong(dest, 3, enrollmentTimestamp);
        SafeParcelWriter.writeParcelable(dest, 4, totpInfo, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
