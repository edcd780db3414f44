// Stand-in for Firebase Auth (not served): a Play Games server-auth-code credential as a parcelable
// value holder (field id 1).
package com.google.firebase.auth;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class PlayGamesAuthCredential extends AuthCredential {
    private final String serverAuthCode;

    public PlayGamesAuthCredential(@Nullable String serverAuthCode) {
        this.serverAuthCode = serverAuthCode;
    }

    @NonNull
    @Override
    public String getProvider() {
        return "playgames.google.com";
    }

    @NonNull
    @Override
    public String getSignInMethod() {
        return "playgames.google.com";
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, serverAuthCode, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
