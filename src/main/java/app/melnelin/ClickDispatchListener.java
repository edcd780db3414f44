/*
 * Handles clicks for ChildUnbindUninstallActivity by action code: 0 closes the activity, and any
 * other code opens the user info web page through UserInfoWebLauncher, using the activity as the
 * context.
 */
package app.melnelin;

import android.app.Activity;
import android.view.View;

import com.briteto.parent.melnelin.ChildUnbindUninstallActivity;

import app.cloud.OssDataHelper;
import home.HomeFragment;
import home.UserInfoWebLauncher;

public final class ClickDispatchListener implements View.OnClickListener {
    public final int action;
    public final ChildUnbindUninstallActivity activity;

    public ClickDispatchListener(ChildUnbindUninstallActivity childUnbindUninstallActivity, int action) {
        this.action = action;
        this.activity = childUnbindUninstallActivity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Activity activity = this.activity;
        // Only 0 is matched explicitly, so every other value, negative ones included, takes the
        // web-page branch.
        switch (action) {
            case 0:
                OssDataHelper helper = ChildUnbindUninstallActivity.helper;
                activity.finish();
                return;
            default:
                OssDataHelper helper2 = ChildUnbindUninstallActivity.helper;
                HomeFragment.Companion.getClass();
                UserInfoWebLauncher.INSTANCE.openUserInfoWeb(activity);
                return;
        }
    }
}
