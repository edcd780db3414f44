// Stand-in for Firebase Auth (not served): the R8-renamed OAuth-style credential the app's parcel
// reader builds from field ids 1-7 (provider, id token, access token, a nested token record,
// pending token, secret, raw nonce); a parcelable value holder only.
package com.google.firebase.auth;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzait;

public class zzc extends AuthCredential {
    private final String provider;
    private final String idToken;
    private final String accessToken;
    private final zzait tokenRecord;
    private final String pendingToken;
    private final String secret;
    private final String rawNonce;

    public zzc(@Nullable String provider, @Nullable String idToken, @Nullable String accessToken,
               @Nullable zzait tokenRecord, @Nullable String pendingToken, @Nullable String secret,
               @Nullable String rawNonce) {
        this.provider = provider;
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.tokenRecord = tokenRecord;
        this.pendingToken = pendingToken;
        this.secret = secret;
        this.rawNonce = rawNonce;
    }

    @NonNull
    @Override
    public String getProvider() {
        return provider == null ? "" : provider;
    }

    @NonNull
    @Override
    public String getSignInMethod() {
        return getProvider();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, provider, false);
        SafeParcelWriter.writeString(dest, 2, idToken, false);
        SafeParcelWriter.writeString(dest, 3, accessToken, false);
        SafeParcelWriter.writeParcelable(dest, 4, tokenRecord, flags, false);
        SafeParcelWriter.writeString(dest, 5, pendingToken, false);
        SafeParcelWriter.writeString(dest, 6, secret, false);
        SafeParcelWriter.writeString(dest, 7, rawNonce, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
