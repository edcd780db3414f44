// Stand-in for Firebase Auth's internal parcelable (not served, R8-renamed): the TOTP record of a second factor.
// Its content is opaque to the app, so it keeps one text value (field id 1) and skips other fields.
package com.google.android.gms.internal.firebase_auth_api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class zzair extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzair> CREATOR = new Parcelable.Creator<zzair>() {
        @Override
        public zzair createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String value = null;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                if (SafeParcelReader.getFieldId(header) == 1) {
                    value = SafeParcelReader.createString(parcel, header);
                } else {
                    SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new zzair(value);
        }

        @Override
        public zzair[] newArray(int size) {
            return new zzair[size];
        }
    };

    private final String value;

    public zzair(@Nullable String value) {
        this.value = value;
    }

    @Nullable
    public String getValue() {
        return value;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, value, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
