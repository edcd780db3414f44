// Stand-in for Firebase Auth (not served): no Firebase Auth backend can be reached here, so there is
// never a signed-in user and every sign-in answers with a failed task. Email links are still
// recognised from their shape (a "signIn" mode and an oobCode, also inside a wrapping "link").
package com.google.firebase.auth;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    protected FirebaseAuth() {
    }

    @NonNull
    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Always null: nobody can be signed in without the service. */
    @Nullable
    public FirebaseUser getCurrentUser() {
        return null;
    }

    public boolean isSignInWithEmailLink(@NonNull String link) {
        if (link == null || link.isEmpty()) return false;
        try {
            Uri uri = Uri.parse(link);
            if (isSignInUri(uri)) return true;
            String inner = uri.getQueryParameter("link");
            return inner != null && isSignInUri(Uri.parse(inner));
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static boolean isSignInUri(Uri uri) {
        if (!uri.isHierarchical()) return false;
        String code = uri.getQueryParameter("oobCode");
        return "signIn".equals(uri.getQueryParameter("mode")) && code != null && !code.isEmpty();
    }

    /** Fails: the link cannot be checked against the service. */
    @NonNull
    public Task<AuthResult> signInWithEmailLink(@NonNull String email, @NonNull String emailLink) {
        return Tasks.forException(new FirebaseException("Firebase Auth is not available"));
    }
}
