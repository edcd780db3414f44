/*
 * Holds a snapshot of one renderActionButton call on a ChildUnbindUninstallActivity and replays it
 * when invoked with a composer and a changed value. Every field is final and set once in the
 * constructor, so each replay passes the same label, flags, colors and click handler.
 */
package app.melnelin;

import com.briteto.parent.melnelin.ChildUnbindUninstallActivity;

import app.cloud.OssDataHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import runtime.ComposeScope;
import runtime.ComposeSlots;

/**
 * Captures every argument of renderActionButton, so a recomposition repeats the call exactly,
 * including the defaults mask.
 */
public final class ChildUnbindLambda implements Function2 {
    public final ChildUnbindUninstallActivity activity;
    public final String label;
    public final boolean checked;
    public final PageColors2 colors;
    public final boolean enabled;
    public final Function0 onClick;
    public final int changed;
    public final int defaults;

    /**
     * Stores the arguments as given with no null checks, so a null onClick or colors reaches
     * renderActionButton as it is.
     */
    public ChildUnbindLambda(ChildUnbindUninstallActivity childUnbindUninstallActivity, String label, boolean checked, PageColors2 pageColors2, boolean enabled, Function0 onClick, int changed, int defaults) {
        this.activity = childUnbindUninstallActivity;
        this.label = label;
        this.checked = checked;
        this.colors = pageColors2;
        this.enabled = enabled;
        this.onClick = onClick;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ComposeScope composeScope = (ComposeScope) composerArg;
        ((Integer) changedArg).getClass();
        OssDataHelper helper = ChildUnbindUninstallActivity.helper;
        // The incoming changed value is ignored. The mask comes from the captured changed with bit
        // 0 forced on, so a captured 6 becomes 7 before ComposeSlots.changedFlags, and defaults is
        // passed on untouched.
        int changedFlags = ComposeSlots.changedFlags(this.changed | 1);
        this.activity.renderActionButton(this.label, this.checked, this.colors, this.enabled, this.onClick, composeScope, changedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
