/*
 * No-argument actions for the membership screen. Variant 0 closes the owning activity, variant 1
 * opens the privacy page, and any other variant opens the user agreement page. Both pages open
 * through the in-app web view with the default bridge and a SwitchLambda of variant 6, and each
 * branch returns gk.b0_2.a.
 */
package app.membership;

import android.app.Activity;

import app.bootstrap.AppUrls;
import app.bootstrap.MkWebBridge;

import app.ui.SwitchLambda;

import com.briteto.parent.membership.GoogleMembershipActivity;
import com.drabelia.mkwebview.MKWebViewActivity;

public final class MembershipDialogAction implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final GoogleMembershipActivity owner;

    /**
     * The variant is fixed at construction, so one instance always performs the same action;
     * MembershipContentLambda builds variant 0 as its close action.
     */
    public MembershipDialogAction(GoogleMembershipActivity googleMembershipActivity, int variant) {
        this.variant = variant;
        this.owner = googleMembershipActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                GoogleMembershipActivityCompanion companion = GoogleMembershipActivity.Companion;
                this.owner.finish();
                return gk.b0_2.a;
            case 1:
                GoogleMembershipActivityCompanion companion2 = GoogleMembershipActivity.Companion;
                Activity activity = this.owner;
                AppUrls.INSTANCE.getClass();
                // The URL is read from AppUrls each time the action runs, not when it is created.
                String ret = AppUrls.getPrivacyUrl();
                MKWebViewActivity.Companion.start(activity, ret, MkWebBridge.DEFAULT, new SwitchLambda(6));
                return gk.b0_2.a;
            default:
                GoogleMembershipActivityCompanion companion4 = GoogleMembershipActivity.Companion;
                Activity activity2 = this.owner;
                AppUrls.INSTANCE.getClass();
                String ret2 = AppUrls.getUserAgreementUrl();
                MKWebViewActivity.Companion.start(activity2, ret2, MkWebBridge.DEFAULT, new SwitchLambda(6));
                return gk.b0_2.a;
        }
    }
}
