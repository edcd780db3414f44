// Stand-in for Firebase Auth (not served): the signed-in user's profile as the code reads it.
// FirebaseAuth never has a user here, so no instance is ever made by the stand-in itself.
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FirebaseUser {
    @NonNull
    public abstract String getUid();

    @Nullable
    public abstract String getEmail();

    @Nullable
    public abstract String getDisplayName();

    @Nullable
    public abstract Uri getPhotoUrl();
}
