// Stand-in for Firebase Auth (not served): a phone second factor (uid, display name, enrolment
// time, phone number; field ids 1-4).
package com.google.firebase.auth;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class PhoneMultiFactorInfo extends MultiFactorInfo {
    public static final String FACTOR_ID = "phone";

    private final String uid;
    private final String displayName;
    private final long enrollmentTimestamp;
    private final String phoneNumber;

    public PhoneMultiFactorInfo(@Nullable String uid, @Nullable String displayName, long enrollmentTimestamp,
                                @NonNull String phoneNumber) {
        this.uid = uid;
        this.displayName = displayName;
        this.enrollmentTimestamp = enrollmentTimestamp;
        this.phoneNumber = phoneNumber;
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

    @NonNull
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, uid, false);
        SafeParcelWriter.writeString(dest, 2, displayName, false);
        SafeParcelWriter.writeLong(dest, 3, enrollmentTimestamp);
        SafeParcelWriter.writeString(dest, 4, phoneNumber, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
