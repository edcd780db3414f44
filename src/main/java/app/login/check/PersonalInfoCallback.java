/*
 * No-argument function bound to a PersonalInfoActivity. For every kind value it clears the
 * activity's user state by passing null to setUserState, and it returns gk.b0_2.a.
 */
package app.login.check;

import com.briteto.parent.me.PersonalInfoActivity;

import app.guard3.AppRequestHelper;

public final class PersonalInfoCallback implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final PersonalInfoActivity activity;

    public PersonalInfoCallback(PersonalInfoActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Both branches do the same thing, so 0 and every other kind give the same result.
        switch (kind) {
            case 0: {
                AppRequestHelper companion = PersonalInfoActivity.bindingFactory;
                this.activity.setUserState(null);
                return gk.b0_2.a;
            }
            default: {
                AppRequestHelper companion = PersonalInfoActivity.bindingFactory;
                this.activity.setUserState(null);
                return gk.b0_2.a;
            }
        }
    }
}
