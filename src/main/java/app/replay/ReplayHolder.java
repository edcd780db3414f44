/*
 * Holds a ReplayActivity reference that is fixed when the object is built.
 */
package app.replay;

import com.briteto.parent.replay.ReplayActivity;

public final class ReplayHolder {
    public final ReplayActivity activity;

    public ReplayHolder(ReplayActivity replayActivity) {
        this.activity = replayActivity;
    }
}
