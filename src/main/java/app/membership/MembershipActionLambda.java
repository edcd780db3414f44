/*
 * Adapts three composable sections of the owning membership activity to a two-argument function.
 * The variant picks the bottom actions, the promo banner or the plan selector. Each call passes
 * the stored colours, the first argument cast as the composer, and the stored flags. The second
 * argument must be an Integer, but its value is not used.
 */
package app.membership;

import com.briteto.parent.membership.GoogleMembershipActivity;

public final class MembershipActionLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final GoogleMembershipActivity owner;
    public final PageColors pageColors;
    public final int flags;

    public MembershipActionLambda(GoogleMembershipActivity googleMembershipActivity, PageColors pageColors, int flags, int variant) {
        this.variant = variant;
        this.owner = googleMembershipActivity;
        this.pageColors = pageColors;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlin.Unit unit = gk.b0_2.a;
        // Only variants 0 and 1 are exact matches; every other value, not only 2, falls through to
        // the plan selector.
        switch (this.variant) {
            case 0:
                ((Integer) obj2).intValue();
                // Setting the lowest bit keeps all other bits, so flags 4 becomes 5 while 5 stays
                // 5.
                int changed = this.flags | 1;
                GoogleMembershipActivityCompanion companion = GoogleMembershipActivity.Companion;
                this.owner.bottomActions(this.pageColors, (j1.o_2) obj, j1.b_2.r(changed));
                return unit;
            case 1:
                ((Integer) obj2).intValue();
                int changed2 = this.flags | 1;
                GoogleMembershipActivityCompanion companion2 = GoogleMembershipActivity.Companion;
                this.owner.promoBanner(this.pageColors, (j1.o_2) obj, j1.b_2.r(changed2));
                return unit;
            default:
                ((Integer) obj2).intValue();
                int changed3 = this.flags | 1;
                GoogleMembershipActivityCompanion companion3 = GoogleMembershipActivity.Companion;
                this.owner.planSelector(this.pageColors, (j1.o_2) obj, j1.b_2.r(changed3));
                return unit;
        }
    }
}
