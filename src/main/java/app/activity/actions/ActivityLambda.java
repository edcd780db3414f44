/*
 * Runs one of three no-argument actions on a TemporaryAccessActivity, chosen by kind. Kind 0
 * returns the child user id to use, taken from the intent extra or else from LoginMgr.current.
 * Every other kind sets showSpinner to false and returns Unit.
 */
package app.activity.actions;

import app.control.LoginMgr;

import bl.StringUtils;

import com.briteto.parent.temporaryaccess.TemporaryAccessActivity;

import kotlin.Unit;

import androidx.compose.runtime.MutableState;

public final class ActivityLambda implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public final TemporaryAccessActivity activity;

    public ActivityLambda(TemporaryAccessActivity temporaryAccessActivity, int i) {
        this.kind = i;
        this.activity = temporaryAccessActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        TemporaryAccessActivity temporaryAccessActivity = this.activity;
        switch (i) {
            case 0:
                // The Companion read has no effect on the result; only the intent extra and
                // LoginMgr matter here.
                TemporaryAccessTags tags2 = TemporaryAccessActivity.Companion;
                String stringExtra = temporaryAccessActivity.getIntent().getStringExtra("child_user_id");
                // Fall back to the stored user id when no usable id was passed in.
                if (stringExtra == null) {
                    return LoginMgr.current.getUserId();
                }
                // An extra that StringUtils.isBlank reports as blank is treated like a missing one
                // and also falls back to the stored id.
                if (StringUtils.isBlank(stringExtra)) {
                    stringExtra = null;
                }
                if (stringExtra == null) {
                    return LoginMgr.current.getUserId();
                }
                return stringExtra;
            // Kind 1 and the default branch are identical, so any nonzero kind hides the spinner.
            case 1:
                TemporaryAccessTags tags3 = TemporaryAccessActivity.Companion;
                ((MutableState) temporaryAccessActivity.showSpinner).setValue(Boolean.FALSE);
                return unit;
            default:
                TemporaryAccessTags tags4 = TemporaryAccessActivity.Companion;
                ((MutableState) temporaryAccessActivity.showSpinner).setValue(Boolean.FALSE);
                return unit;
        }
    }
}
