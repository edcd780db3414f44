// Stand-in for reCAPTCHA Enterprise (not served): the name of the action a token is requested for.
package com.google.android.recaptcha;

import androidx.annotation.NonNull;

public final class RecaptchaAction {
    public static final RecaptchaAction LOGIN = new RecaptchaAction("login");
    public static final RecaptchaAction SIGNUP = new RecaptchaAction("signup");

    private final String action;

    private RecaptchaAction(String action) {
        this.action = action;
    }

    @NonNull
    public static RecaptchaAction custom(@NonNull String action) {
        return new RecaptchaAction(action);
    }

    @NonNull
    public String getAction() {
        return action;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof RecaptchaAction && ((RecaptchaAction) other).action.equals(action);
    }

    @Override
    public int hashCode() {
        return action.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return action;
    }
}
