/*
 * Callback that, when invoked, marks the stored index as selected in the activity's selectionState
 * and returns Unit.
 */
package app.melnelin;

import com.briteto.parent.melnelin.MelneLinActivity;

import app.guard3.AppRequestHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MelneLinCallback implements Function0 {
    public final int action;
    public final MelneLinActivity activity;
    public final int index;

    public MelneLinCallback(MelneLinActivity melneLinActivity, int index, int action) {
        this.action = action;
        this.activity = melneLinActivity;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        int action = this.action;
        Unit unit = Unit.INSTANCE;
        int index = this.index;
        MelneLinActivity activity = this.activity;
        // Both branches make the same selection, so the action value does not change the outcome,
        // and the index is passed on with no range check here.
        switch (action) {
            case 0:
                AppRequestHelper companion = MelneLinActivity.Companion;
                activity.selectionState.select(index);
                return unit;
            default:
                AppRequestHelper companion2 = MelneLinActivity.Companion;
                activity.selectionState.select(index);
                return unit;
        }
    }
}
