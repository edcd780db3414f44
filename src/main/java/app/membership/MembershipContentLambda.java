/*
 * Supplies the owning membership activity's composable content as two-argument functions that take
 * a composer and an Integer. Variant 0 runs behind a guard and builds a close action, or reuses
 * one the composer returned, then passes it with a ComposeLambdaBody of variant 7 to f3_2.i.
 * Variant 1 calls content with 0 behind the same guard, and any other variant calls content
 * directly.
 */
package app.membership;

import app.melnelin.ComposeLambdaBody;

import app.ui.f3_2;

import com.briteto.parent.membership.GoogleMembershipActivity;

public final class MembershipContentLambda implements kotlin.jvm.functions.Function2 {
    public final int variant;
    public final GoogleMembershipActivity owner;

    // This constructor always selects the default variant.
    public MembershipContentLambda(GoogleMembershipActivity googleMembershipActivity, int i) {
        this.variant = 2;
        this.owner = googleMembershipActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Object lastChangedAt;
        switch (this.variant) {
            case 0:
                j1.o_2 composeScope = (j1.o_2) obj;
                int intValue = ((Integer) obj2).intValue();
                GoogleMembershipActivityCompanion companion = GoogleMembershipActivity.Companion;
                // The guard is false only when the low two bits are exactly 2, so 2 and 6 give
                // false while 0, 1 and 3 give true.
                boolean shouldRun = (intValue & 3) != 2;
                int flag = 1 & intValue;
                j1.s_2 composer = (j1.s_2) composeScope;
                // When N returns false, the body is skipped and Q is called instead.
                if (composer.N(flag, shouldRun)) {
                    GoogleMembershipActivity googleMembershipActivity = this.owner;
                    boolean changed = composer.h(googleMembershipActivity);
                    lastChangedAt = composer.K();
                    // A new close action is built and handed to f0 only when h reported true or K
                    // returned the j1.n_2.a marker. Otherwise the object K returned is passed on,
                    // so it must be a Function0.
                    if (changed || lastChangedAt == j1.n_2.a) {
                        lastChangedAt = new MembershipDialogAction(googleMembershipActivity, 0);
                        composer.f0(lastChangedAt);
                    }
                    f3_2.i((kotlin.jvm.functions.Function0) lastChangedAt, null, false, null, null, null, r1.g_2.d(-39825912, new ComposeLambdaBody(googleMembershipActivity, 7), composer), composer, 805306368, 510);
                } else {
                    composer.Q();
                }
                return gk.b0_2.a;
            case 1:
                j1.o_2 composeScope2 = (j1.o_2) obj;
                int intValue2 = ((Integer) obj2).intValue();
                GoogleMembershipActivityCompanion companion2 = GoogleMembershipActivity.Companion;
                boolean shouldRun2 = (intValue2 & 3) != 2;
                int flag2 = 1 & intValue2;
                j1.s_2 composer2 = (j1.s_2) composeScope2;
                if (composer2.N(flag2, shouldRun2)) {
                    this.owner.content(0, composer2);
                } else {
                    composer2.Q();
                }
                return gk.b0_2.a;
            default:
                GoogleMembershipActivity googleMembershipActivity2 = this.owner;
                j1.o_2 composeScope3 = (j1.o_2) obj;
                ((Integer) obj2).getClass();
                GoogleMembershipActivityCompanion companion3 = GoogleMembershipActivity.Companion;
                googleMembershipActivity2.content(j1.b_2.r(1), composeScope3);
                return gk.b0_2.a;
        }
    }

    /**
     * The trailing byte only tells this constructor apart from the two-argument one, which fixes
     * the variant at 2.
     */
    public MembershipContentLambda(GoogleMembershipActivity googleMembershipActivity, int variant, byte unused) {
        this.variant = variant;
        this.owner = googleMembershipActivity;
    }
}
