/*
 * Click listener in which action picks the behavior. Actions 0, 1 and 2 each show the same
 * uninstall-guide toast string. Any other action asks MainHubConnManager to reconnect when its
 * connection status holds 3.
 */
package app.login.check;

import android.view.View;

import app.guard3.AppRequestHelper;
import app.home.handlers.HomeTabSettings;
import com.briteto.parent.command.mainhub.MainHubConnManager;
import com.briteto.parent.hometabbar.HomeActivity;
import com.briteto.parent.me.ChildUninstallGuideActivity;
import com.drabelia.mkbase.utils.ToastUtils;
import com.yiqicheng.parental.R;

public final class ClickActionListener implements View.OnClickListener {
    public final int action;

    public ClickActionListener(int action) {
        this.action = action;
    }

    @Override
    public final void onClick(View v) {
        // Unknown action values fall into the reconnect branch rather than doing nothing.
        switch (action) {
            case 0: {
                AppRequestHelper companion = ChildUninstallGuideActivity.COMPANION_HELPER;
                ToastUtils.showResource(R.string.uninstall_step_open_child_guide_desc);
                return;
            }
            case 1: {
                AppRequestHelper companion = ChildUninstallGuideActivity.COMPANION_HELPER;
                ToastUtils.showResource(R.string.uninstall_step_open_child_guide_desc);
                return;
            }
            case 2: {
                AppRequestHelper companion = ChildUninstallGuideActivity.COMPANION_HELPER;
                ToastUtils.showResource(R.string.uninstall_step_open_child_guide_desc);
                return;
            }
            default: {
                HomeTabSettings handler = HomeActivity.settingsHolder;
                MainHubConnManager instance = MainHubConnManager.INSTANCE;
                // The status is read as a nullable Integer, and null or any value other than 3
                // leaves the connection alone.
                Integer state = (Integer) instance.connectionStatus.getValue();
                // 状态为 3 时手动重连
                if (state != null && state.intValue() == 3) {
                    MainHubConnManager.reInitHub(instance, 0L, "手动点击链接提示", false, 12);
                }
            }
        }
    }
}
