// Stand-in for Firebase Auth (not served): a profile change (display name, photo URI) as a parcelable
// value holder. The code fills it through the R8-renamed fields b..f, which are kept under those names:
// b = display name, c = photo URI text, d = display name is cleared, e = photo is cleared, f = photo Uri.
package com.google.firebase.auth;

import android.net.Uri;
import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class UserProfileChangeRequest extends AbstractSafeParcelable {
    public String b;
    public String c;
    public boolean d;
    public boolean e;
    public Uri f;

    public UserProfileChangeRequest() {
    }

    @Nullable
    public String getDisplayName() {
        return b;
    }

    @Nullable
    public Uri getPhotoUri() {
        return f;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 2, b, false);
        SafeParcelWriter.writeString(dest, 3, c, false);
        SafeParcelWriter.writeBoolean(dest, 4, d);
        SafeParcelWriter.writeBoolean(dest, 5, e);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
