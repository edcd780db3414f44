// Stand-in for Firebase Auth (not served): a Facebook access-token credential as a parcelable value
// holder (field id 1).
package com.google.firebase.auth;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class FacebookAuthCredential extends AuthCredential {
    private final String accessToken;

    public FacebookAuthCredential(@Nullable String accessToken) {
        this.accessToken = accessToken;
    }

    @NonNull
    @Override
    public String getProvider() {
        return "facebook.com";
    }

    @NonNull
    @Override
    public String getSignInMethod() {
        return "facebook.com";
    }

    @Nullable
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, accessToken, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
