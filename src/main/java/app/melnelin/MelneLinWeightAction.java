/*
 * Captures the arguments of a permission section and, on invoke, renders it through
 * MelneLinActivity.renderPermissionSection. It uses the first argument as composer and returns
 * Unit.
 */
package app.melnelin;

import com.briteto.parent.melnelin.MelneLinActivity;

public final class MelneLinWeightAction implements kotlin.jvm.functions.Function2 {
    public final MelneLinActivity activity;
    public final PageColors policy;
    public final float weight;
    public final r1.b_2 rule;
    public final int maxCount;
    public final int minCount;

    public MelneLinWeightAction(MelneLinActivity activity, PageColors policy, float weight, r1.b_2 rule, int maxCount, int minCount) {
        this.activity = activity;
        this.policy = policy;
        this.weight = weight;
        this.rule = rule;
        this.maxCount = maxCount;
        this.minCount = minCount;
    }

    @Override
    public final Object invoke(Object ignoredReceiver, Object changed) {
        // Bit 0 is set on maxCount before it goes to j1.b_2.r, so 2 becomes 3. minCount is passed
        // unchanged as the last argument.
        int changedFlags = j1.b_2.r(maxCount | 1);
        activity.renderPermissionSection(policy, weight, rule, (j1.o_2) ignoredReceiver, changedFlags, minCount);
        return gk.b0_2.a;
    }
}
