// Stand-in for Firebase Auth (not served): an email credential (password or email link) as a
// parcelable value holder; fields are written under the ids the app's parcel reader expects (1-5).
package com.google.firebase.auth;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class EmailAuthCredential extends AuthCredential {
    private final String email;
    private final String password;
    private final String signInLink;
    private final String cachedState;
    private final boolean forLinking;

    public EmailAuthCredential(@Nullable String email, @Nullable String password, @Nullable String signInLink,
                               @Nullable String cachedState, boolean forLinking) {
        this.email = email;
        this.password = password;
        this.signInLink = signInLink;
        this.cachedState = cachedState;
        this.forLinking = forLinking;
    }

    @NonNull
    @Override
    public String getProvider() {
        return "password";
    }

    @NonNull
    @Override
    public String getSignInMethod() {
        return signInLink == null || signInLink.isEmpty() ? "password" : "emailLink";
    }

    @Nullable
    public String getEmail() {
        return email;
    }

    @Nullable
    public String getPassword() {
        return password;
    }

    @Nullable
    public String getSignInLink() {
        return signInLink;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, email, false);
        SafeParcelWriter.writeString(dest, 2, password, false);
        SafeParcelWriter.writeString(dest, 3, signInLink, false);
        SafeParcelWriter.writeString(dest, 4, cachedState, false);
        SafeParcelWriter.writeBoolean(dest, 5, forLinking);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
