/*
 * Callback that saves replay settings on an activity. Action 0 saves, closes the interval dialog
 * and, unless silent, shows a success toast. Any other action saves and, unless silent, shows a
 * failure toast.
 */
package app.replay;

import com.briteto.parent.replay.ReplayActivity;
import com.drabelia.mkbase.utils.ToastUtils;
import com.yiqicheng.parental.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class ReplaySaveAction implements Function0 {
    public final int action;
    public final ReplayActivity activity;
    public final boolean silent;
    public final int interval;

    /**
     * The last argument is the action code; the middle two are the silent flag and the interval.
     */
    public ReplaySaveAction(ReplayActivity replayActivity, boolean z, int i, int i2) {
        this.action = i2;
        this.activity = replayActivity;
        this.silent = z;
        this.interval = i;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        ReplayActivity activity = this.activity;
        switch (this.action) {
            case 0:
                activity.updateSettings(ReplaySettings.copy$default(activity.getSettings(), null, null, null, false, false, false, false, 0, false, false, null, 6143));
                ((MutableState) activity.intervalVisible).setValue(Boolean.FALSE);
                if (!this.silent) {
                    // The interval is formatted into the success message, for example 30 gives the
                    // string filled with 30.
                    ToastUtils.show(activity.getString(R.string.replay_interval_success, Integer.valueOf(this.interval)));
                }
                return unit;
            default:
                // The non-default value passed to copy$default is 20 when silent and the stored
                // interval otherwise, with a different mask from the save branch.
                activity.updateSettings(ReplaySettings.copy$default(activity.getSettings(), null, null, null, false, false, false, false, this.silent ? 20 : this.interval, false, false, null, 5887));
                if (!this.silent) {
                    ToastUtils.show(activity.getString(R.string.replay_setting_failed));
                }
                return unit;
        }
    }
}
