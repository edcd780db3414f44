// Stand-in for Firebase Auth (not served): the screen that runs a reCAPTCHA check in a browser.
// Without the service there is nothing to run, so it closes at once with RESULT_CANCELED.
package com.google.firebase.auth.internal;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

public class RecaptchaActivity extends FragmentActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(Activity.RESULT_CANCELED);
        finish();
    }
}
