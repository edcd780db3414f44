// Stand-in for reCAPTCHA Enterprise (not served): the failure every reCAPTCHA call answers with here.
package com.google.android.recaptcha;

import androidx.annotation.NonNull;

public class RecaptchaException extends Exception {
    private final String errorMessage;

    public RecaptchaException(@NonNull String errorMessage) {
        super(errorMessage);
        this.errorMessage = errorMessage;
    }

    @NonNull
    public String getErrorMessage() {
        return errorMessage;
    }
}
