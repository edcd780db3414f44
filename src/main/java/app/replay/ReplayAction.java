/*
 * Callback whose action code picks one of seventeen branches, codes 0 to 15 plus a default, to run
 * against a replay activity. Most branches hide a dialog by writing false into one of the
 * activity's MutableState fields, or clear pendingFrame. Others toggle replay, reload data,
 * confirm or save settings. Every branch returns Unit except code 8, which returns a new
 * ReplayRepository.
 */
package app.replay;

import com.briteto.parent.replay.ReplayActivity;
import com.drabelia.mkbase.utils.ToastUtils;
import com.yiqicheng.parental.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class ReplayAction implements Function0 {
    /**
     * Fixed at construction, so one instance always runs the same branch.
     */
    public final int action;
    public final ReplayActivity activity;

    public ReplayAction(ReplayActivity replayActivity, int i) {
        this.action = i;
        this.activity = replayActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ReplayActivity activity = this.activity;
        // Codes 1, 7 and 11 all close the confirm dialog, 5 and 9 the settings dialog, and 6, 12
        // and 13 all clear pendingFrame.
        switch (this.action) {
            case 0:
                ((MutableState) activity.noticeVisible).setValue(Boolean.FALSE);
                return unit;
            case 1:
                ((MutableState) activity.confirmVisible).setValue(Boolean.FALSE);
                return unit;
            case 2:
                activity.setReplayEnabled(true);
                return unit;
            case 3:
                activity.setReplayEnabled(false);
                return unit;
            case 4:
                // The interval dialog stays open while a save is in progress.
                if (!activity.getSettings().saving) {
                    ((MutableState) activity.intervalVisible).setValue(Boolean.FALSE);
                }
                return unit;
            case 5:
                ((MutableState) activity.settingsVisible).setValue(Boolean.FALSE);
                return unit;
            case 6:
                ((MutableState) activity.pendingFrame).setValue(null);
                return unit;
            case 7:
                ((MutableState) activity.confirmVisible).setValue(Boolean.FALSE);
                return unit;
            case 8:
                // Builds a new repository bound to the activity on each call and returns it
                // instead of Unit.
                return new ReplayRepository(activity);
            case 9:
                ((MutableState) activity.settingsVisible).setValue(Boolean.FALSE);
                return unit;
            case 10:
                ((MutableState) activity.intervalVisible).setValue(Boolean.FALSE);
                return unit;
            case 11:
                ((MutableState) activity.confirmVisible).setValue(Boolean.FALSE);
                // The dialog is hidden before onConfirm runs, so it is already closed during that
                // call.
                activity.onConfirm(true);
                return unit;
            case 12:
                ((MutableState) activity.pendingFrame).setValue(null);
                return unit;
            case 13:
                ((MutableState) activity.pendingFrame).setValue(null);
                return unit;
            case 14:
                // Reloads using the source from the current settings.
                activity.loadData(activity.getSettings().source);
                return unit;
            case 15:
                // Only VIP users may change the interval.
                if (activity.getSettings().vip) {
                    ((MutableState) activity.intervalVisible).setValue(Boolean.TRUE);
                } else {
                    // Non-VIP users get only a toast, and the interval dialog stays as it was.
                    ToastUtils.show(activity.getString(R.string.replay_vip_only_modify));
                }
                return unit;
            default:
                // Any code outside 0 to 15 lands here: the settings are replaced by a copy built
                // by copy$default with the given mask, then a success toast is shown.
                activity.updateSettings(ReplaySettings.copy$default(activity.getSettings(), null, null, null, false, false, false, false, 0, false, false, null, 6143));
                ToastUtils.show(activity.getString(R.string.replay_setting_success));
                return unit;
        }
    }
}
