/*
 * Holds the arguments of one action row. When invoked as a two-argument function, it passes them
 * to MelneLinActivity.renderActionRow, using the first argument as composer, and returns Unit.
 */
package app.melnelin;

import com.briteto.parent.melnelin.MelneLinActivity;

public final class MelneLinApplyAction implements kotlin.jvm.functions.Function2 {
    public final MelneLinActivity activity;
    public final String title;
    public final PageColors policy;
    public final boolean showIcon;
    public final boolean showLabel;
    public final boolean repeat;
    public final kotlin.jvm.functions.Function0 onConfirm;
    /**
     * Not forwarded directly: bit 0 is set and the result goes through j1.b_2.r. For example,
     * index 4 is sent as j1.b_2.r(5).
     */
    public final int index;
    /**
     * Forwarded unchanged as renderActionRow's final argument, after the changed value.
     */
    public final int count;

    public MelneLinApplyAction(MelneLinActivity activity, String title, PageColors policy, boolean showIcon, boolean showLabel, boolean repeat, kotlin.jvm.functions.Function0 onConfirm, int index, int count) {
        this.activity = activity;
        this.title = title;
        this.policy = policy;
        this.showIcon = showIcon;
        this.showLabel = showLabel;
        this.repeat = repeat;
        this.onConfirm = onConfirm;
        this.index = index;
        this.count = count;
    }

    @Override
    public final Object invoke(Object ignoredReceiver, Object changed) {
        int changedFlags = j1.b_2.r(index | 1);
        activity.renderActionRow(title, policy, showIcon, showLabel, repeat, onConfirm, (j1.o_2) ignoredReceiver, changedFlags, count);
        return gk.b0_2.a;
    }
}
