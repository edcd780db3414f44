// Stand-in for Firebase Auth (not served): the result of a successful sign-in (which the stand-in
// FirebaseAuth never gives).
package com.google.firebase.auth;

import androidx.annotation.Nullable;

public interface AuthResult {
    @Nullable
    FirebaseUser getUser();
}
