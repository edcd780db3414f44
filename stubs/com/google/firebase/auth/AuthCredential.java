// Stand-in for Firebase Auth (not served): the base of the sign-in credentials, kept as parcelable
// value holders; nothing can sign in with them here.
package com.google.firebase.auth;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class AuthCredential extends AbstractSafeParcelable {
    @NonNull
    public abstract String getProvider();

    @NonNull
    public abstract String getSignInMethod();
}
