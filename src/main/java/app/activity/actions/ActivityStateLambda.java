/*
 * Holds a target, a boolean flag and a kind, and on invoke performs one of three follow-up
 * actions. For a TemporaryAccessActivity it either turns access on and launches ResumeTask, or
 * shows the spinner. For a ReplayActivity it writes flag into a copy of the page state and shows a
 * failure toast. For a ResultHolder it signals the holder's handle when flag is true. Every branch
 * returns Unit.
 */
package app.activity.actions;

import androidx.lifecycle.LifecycleOwnerKt;

import app.screenshot.log.ActivityCompanion;

import app.replay.ReplaySettings;

import app.util2.ResultHolder;

import com.briteto.parent.replay.ReplayActivity;
import com.briteto.parent.temporaryaccess.TemporaryAccessActivity;
import com.drabelia.mkbase.utils.ToastUtils;
import com.yiqicheng.parental.R;

import coroutines.CoroutineLauncher;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableSharedFlow;

import androidx.compose.runtime.MutableState;

public final class ActivityStateLambda implements kotlin.jvm.functions.Function0 {

    public final Object target;
    public final boolean flag;
    public final int kind;

    /**
     * Fixes kind to 1, so target must be a ReplayActivity.
     */
    public ActivityStateLambda(ReplayActivity replayActivity, boolean z) {
        this.kind = 1;
        this.target = replayActivity;
        this.flag = z;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        boolean z = this.flag;
        Unit unit = Unit.INSTANCE;
        Object object = this.target;
        switch (i) {
            case 0:
                TemporaryAccessActivity temporaryAccessActivity = (TemporaryAccessActivity) object;
                TemporaryAccessTags tags = TemporaryAccessActivity.Companion;
                if (z) {
                    // Does nothing when isAccessEnabled() already reports true. Otherwise
                    // accessEnabled is set before ResumeTask (end time 0) is launched on the activity's
                    // lifecycle scope.
                    if (!temporaryAccessActivity.isAccessEnabled()) {
                        ((MutableState) temporaryAccessActivity.accessEnabled).setValue(Boolean.TRUE);
                        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(temporaryAccessActivity), null, new ResumeTask(0, 0L, temporaryAccessActivity), 3);
                    }
                } else {
                    ((MutableState) temporaryAccessActivity.showSpinner).setValue(Boolean.TRUE);
                }
                return unit;
            case 1:
                ReplayActivity replayActivity = (ReplayActivity) object;
                ActivityCompanion factoryNew = ReplayActivity.companion;
                // Builds a new page state from the current one with flag in one value slot and
                // stores it through setState. The toast is shown after the state is set.
                replayActivity.setState(ReplaySettings.copy(replayActivity.getPageState(), null, null, null, false, false, false, z, 0, false, false, null, 6015));
                ToastUtils.show(replayActivity.getString(R.string.replay_setting_failed));
                return unit;
            default:
                // When flag is false nothing happens. A null handle is skipped, and tryEmit does
                // not suspend; its boolean result is not read.
                ResultHolder blockingOperation = (ResultHolder) object;
                if (z) {
                    MutableSharedFlow handle = blockingOperation.getHandle();
                    if (handle != null) {
                        handle.tryEmit(unit);
                    }
                }
                return unit;
        }
    }

    /**
     * General constructor. Kind 0 expects a TemporaryAccessActivity, and any kind other than 0 or
     * 1 expects a ResultHolder.
     */
    public ActivityStateLambda(Object obj, boolean z, int i) {
        this.kind = i;
        this.flag = z;
        this.target = obj;
    }
}
