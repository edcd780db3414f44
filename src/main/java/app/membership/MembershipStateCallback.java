/*
 * One-argument callback that makes the owning membership activity refresh its state whenever user
 * info or a subscription state arrives.
 */
package app.membership;

import com.briteto.parent.login.model.UserInfoModel;
import com.briteto.parent.me.model.ProfileMembershipSubscriptionState;
import com.briteto.parent.membership.GoogleMembershipActivity;

public final class MembershipStateCallback implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final GoogleMembershipActivity owner;

    public MembershipStateCallback(GoogleMembershipActivity googleMembershipActivity, int variant) {
        this.variant = variant;
        this.owner = googleMembershipActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Both branches ignore the payload apart from the cast. Variant 0 expects a UserInfoModel
        // and any other variant a ProfileMembershipSubscriptionState. A payload of the wrong type
        // throws ClassCastException before refreshState runs, while a null payload passes the
        // cast.
        switch (this.variant) {
            case 0:
                UserInfoModel userInfoModel = (UserInfoModel) obj;
                GoogleMembershipActivity activity = this.owner;
                GoogleMembershipActivityCompanion companion = GoogleMembershipActivity.Companion;
                activity.refreshState();
                return gk.b0_2.a;
            default:
                ProfileMembershipSubscriptionState it = (ProfileMembershipSubscriptionState) obj;
                GoogleMembershipActivity activity2 = this.owner;
                GoogleMembershipActivityCompanion companion2 = GoogleMembershipActivity.Companion;
                activity2.refreshState();
                return gk.b0_2.a;
        }
    }
}
