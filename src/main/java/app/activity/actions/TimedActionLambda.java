/*
 * Defers a TemporaryAccessActivity.drawDurationInfo call for one PageColors and a start and end
 * time, to be run later with a composer. The last constructor int is dropped and the caller's
 * changed flags are ignored, so drawDurationInfo always gets updateChangedFlags(1).
 */
package app.activity.actions;

import com.briteto.parent.temporaryaccess.TemporaryAccessActivity;

import kotlin.Unit;

import j1.ComposeScope;
import j1.ComposeSlots;

public final class TimedActionLambda implements kotlin.jvm.functions.Function2 {

    public final TemporaryAccessActivity activity;
    public final PageColors item;
    public final long start;
    public final long end;

    public TimedActionLambda(TemporaryAccessActivity activity, PageColors item, long start, long end, int unused) {
        this.activity = activity;
        this.item = item;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object invoke(Object scope, Object changed) {
        ((Integer) changed).intValue();
        TemporaryAccessTags tags = TemporaryAccessActivity.Companion;
        activity.drawDurationInfo(item, start, end, (ComposeScope) scope,
                ComposeSlots.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
