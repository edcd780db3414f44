/*
 * Click listener for a replay activity: action 0 closes the activity, and every other value opens
 * the settings dialog by writing true into settingsVisible.
 */
package app.replay;

import android.view.View;

import com.briteto.parent.replay.ReplayActivity;

import androidx.compose.runtime.MutableState;

public final class ReplayClickListener implements View.OnClickListener {
    public final int action;
    public final ReplayActivity activity;

    public ReplayClickListener(ReplayActivity replayActivity, int i) {
        this.action = i;
        this.activity = replayActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.finish();
                return;
            default:
                ((MutableState) this.activity.settingsVisible).setValue(Boolean.TRUE);
                return;
        }
    }
}
