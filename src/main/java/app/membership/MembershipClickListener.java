/*
 * Click handler for the owning membership activity whose variant chooses between closing the
 * activity and opening the subscriber web page in the in-app web view.
 */
package app.membership;

import android.app.Activity;
import android.view.View;

import app.bootstrap.AppUrls;
import app.bootstrap.MkWebBridge;

import app.ui.SwitchLambda;

import com.briteto.parent.membership.GoogleMembershipActivity;
import com.drabelia.mkwebview.MKWebViewActivity;

public final class MembershipClickListener implements View.OnClickListener {
    public final int variant;
    public final GoogleMembershipActivity owner;

    public MembershipClickListener(GoogleMembershipActivity googleMembershipActivity, int variant) {
        this.variant = variant;
        this.owner = googleMembershipActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only variant 0 closes the screen; every other value opens the page.
        switch (this.variant) {
            case 0:
                Activity activity0 = this.owner;
                GoogleMembershipActivityCompanion companion = GoogleMembershipActivity.Companion;
                activity0.finish();
                return;
            default:
                Activity activity = this.owner;
                GoogleMembershipActivityCompanion companion2 = GoogleMembershipActivity.Companion;
                AppUrls.INSTANCE.getClass();
                // The page address is the configured web base URL joined by v2.k0_2.g with the
                // literal "subscriber?language=${language}" suffix.
                String format = v2.k0_2.g(AppUrls.getWebUrl(), "subscriber?language=${language}");
                // Opens the web view with the owning activity as context, the default bridge and a
                // SwitchLambda of variant 6.
                MKWebViewActivity.Companion.start(activity, format, MkWebBridge.DEFAULT, new SwitchLambda(6));
                return;
        }
    }
}
