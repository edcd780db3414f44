// Stand-in for Firebase Auth (not served): only the resend token type the code names. No phone
// verification can be started here.
package com.google.firebase.auth;

import android.os.Parcel;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class PhoneAuthProvider {
    private PhoneAuthProvider() {
    }

    /** An opaque token without fields, parcelled as an empty safe-parcel object. */
    public static class ForceResendingToken extends AbstractSafeParcelable {
        public ForceResendingToken() {
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            int header = SafeParcelWriter.beginObjectHeader(dest);
            SafeParcelWriter.finishObjectHeader(dest, header);
        }
    }
}
