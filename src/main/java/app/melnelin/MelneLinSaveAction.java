/*
 * Captures the values of the info card and forwards them to MelneLinActivity.renderInfoCard, using
 * the first invoke argument as composer and returning Unit.
 */
package app.melnelin;

import com.briteto.parent.melnelin.MelneLinActivity;

public final class MelneLinSaveAction implements kotlin.jvm.functions.Function2 {
    public final MelneLinActivity activity;
    public final String name;
    public final String avatar;
    public final boolean enabled;
    public final String password;
    public final boolean strict;
    public final PageColors policy;
    public final kotlin.jvm.functions.Function1 onDone;

    public MelneLinSaveAction(MelneLinActivity activity, String name, String avatar, boolean enabled, String password, boolean strict, PageColors policy, kotlin.jvm.functions.Function1 onDone, int index) {
        this.activity = activity;
        this.name = name;
        this.avatar = avatar;
        this.enabled = enabled;
        this.password = password;
        this.strict = strict;
        this.policy = policy;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object ignoredReceiver, Object changed) {
        // The changed value always comes from the constant 1, so nothing captured at construction
        // affects it.
        int changedFlags = j1.b_2.r(1);
        activity.renderInfoCard(name, avatar, enabled, password, strict, policy, onDone, (j1.o_2) ignoredReceiver, changedFlags);
        return gk.b0_2.a;
    }
}
