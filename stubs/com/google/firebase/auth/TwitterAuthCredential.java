// Stand-in for Firebase Auth (not served): a Twitter token/secret credential as a parcelable value
// holder (field ids 1, 2).
package com.google.firebase.auth;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class TwitterAuthCredential extends AuthCredential {
    private final String token;
    private final String secret;

    public TwitterAuthCredential(@Nullable String token, @Nullable String secret) {
        this.token = token;
        this.secret = secret;
    }

    @NonNull
    @Override
    public String getProvider() {
        return "twitter.com";
    }

    @NonNull
    @Override
    public String getSignInMethod() {
        return "twitter.com";
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, token, false);
        SafeParcelWriter.writeString(dest, 2, secret, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
