/*
 * Captures the arguments of one TemporaryAccessActivity.drawClickableItem call, so it can be drawn
 * later as a Function2 of composer and changed flags. The last constructor argument is not stored,
 * and the incoming flags are unboxed but not used.
 */
package app.activity.actions;

import com.briteto.parent.temporaryaccess.TemporaryAccessActivity;

import kotlin.Unit;

import j1.ComposeScope;
import j1.ComposeSlots;

public final class SettingsAction implements kotlin.jvm.functions.Function2 {
    public final TemporaryAccessActivity activity;
    public final String name;
    public final boolean visible;
    public final long startTime;
    public final long endTime;
    public final float scale;
    public final kotlin.jvm.functions.Function0 onClick;

    public SettingsAction(TemporaryAccessActivity activity, String name, boolean visible, long startTime, long endTime, float scale, kotlin.jvm.functions.Function0 onClick, int unused) {
        this.activity = activity;
        this.name = name;
        this.visible = visible;
        this.startTime = startTime;
        this.endTime = endTime;
        this.scale = scale;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object scope, Object changed) {
        ((Integer) changed).intValue();
        TemporaryAccessTags tags = TemporaryAccessActivity.Companion;
        // Always passes updateChangedFlags(24577), whatever the caller sent. That is the 24576
        // ColorItemComposable passes to this method, with bit 1 added.
        activity.drawClickableItem(name, visible, startTime, endTime, scale, onClick, (ComposeScope) scope,
                ComposeSlots.updateChangedFlags(24577));
        return Unit.INSTANCE;
    }
}
