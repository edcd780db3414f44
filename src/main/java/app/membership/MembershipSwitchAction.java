/*
 * No-argument action with untyped owner and value, so each variant casts them to what it needs.
 * The variants select a membership plan, look up a serializer, apply a one-argument function to
 * the value, or set the app filter on an AllAppsActivity. Pairing a variant with objects of the
 * wrong types throws ClassCastException only when the action is invoked.
 */
package app.membership;

import com.briteto.parent.membership.GoogleMembershipActivity;
import com.briteto.parent.strategy.activity.AllAppsActivity;

public final class MembershipSwitchAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final Object owner;
    public final Object value;

    public MembershipSwitchAction(int variant, Object obj, Object obj2) {
        this.variant = variant;
        this.owner = obj;
        this.value = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                GoogleMembershipActivity activity = (GoogleMembershipActivity) this.owner;
                GoogleMembershipActivityCompanion companion = GoogleMembershipActivity.Companion;
                Object obj = this.value;
                // Replaces the activity state with a copy of the current one that takes the chosen
                // plan's playPrice.productId; the owner must be the activity and the value a
                // GoogleMembershipPlan.
                activity.setState(GoogleMembershipUiState.copy(activity.getState(), false, null, null, ((GoogleMembershipPlan) obj).playPrice.productId, null, 0L, false, 247));
                return gk.b0_2.a;
            case 1:
                // kotlinx.serialization's class cache entry: its public lookup computes and caches the serializer.
                return kotlinx.serialization.SerializersKt.serializerOrNull((kotlin.reflect.KClass) this.value);
            case 2:
                ((kotlin.jvm.functions.Function1) this.owner).invoke(this.value);
                return gk.b0_2.a;
            default:
                AllAppsActivity allAppsActivity = (AllAppsActivity) this.owner;
                Object obj2 = this.value;
                AllAppsActivity.Companion companion2 = AllAppsActivity.Companion;
                ((androidx.compose.runtime.MutableState) allAppsActivity.getAppFilter()).setValue(obj2);
                return gk.b0_2.a;
        }
    }
}
