/*
 * Wraps one plan row of the membership page as a two-argument function. It forwards the captured
 * plan, selection flag, colours and click action to the owning activity's planItem, using the
 * first argument as the composer.
 */
package app.membership;

import com.briteto.parent.membership.GoogleMembershipActivity;

public final class MembershipRenderLambda implements kotlin.jvm.functions.Function2 {
    public final GoogleMembershipActivity owner;
    public final GoogleMembershipPlan plan;
    public final boolean selected;
    public final PageColors pageColors;
    public final kotlin.jvm.functions.Function0 onClick;

    public MembershipRenderLambda(GoogleMembershipActivity googleMembershipActivity, GoogleMembershipPlan googleMembershipPlan, boolean selected, PageColors pageColors, kotlin.jvm.functions.Function0 onClick, int i) {
        this.owner = googleMembershipActivity;
        this.plan = googleMembershipPlan;
        this.selected = selected;
        this.pageColors = pageColors;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        j1.o_2 composeScope = (j1.o_2) obj;
        ((Integer) obj2).getClass();
        GoogleMembershipActivityCompanion companion = GoogleMembershipActivity.Companion;
        // planItem always receives j1.b_2.r(1) here, whatever integer the caller passed.
        int intKey = j1.b_2.r(1);
        this.owner.planItem(this.plan, this.selected, this.pageColors, this.onClick, composeScope, intKey);
        return gk.b0_2.a;
    }
}
