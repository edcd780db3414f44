/*
 * Two-argument function that renders one part of the activity's settings screen from the held
 * snapshot and page model, chosen by the selector. The parts are menu item, header, advanced
 * entry, permission list, or, for any other selector, the supervision block. Every branch passes
 * the compose scope and j1.b_2.r(9), then returns Unit. The fields are final, and the function
 * keeps no other state between calls.
 */
package app.melnelin;

import com.briteto.parent.melnelin.MelneLinActivity;

import app.cyreria.MelneLinSnapshot;
import app.guard3.AppRequestHelper;

public final class SettingsDialogInvoker implements kotlin.jvm.functions.Function2 {
    public final int $id;
    public final MelneLinSnapshot $state;
    public final SettingsPageModel $this_render;
    public final MelneLinActivity this$0;

    /**
     * The int i is not stored; only id selects the branch.
     */
    public SettingsDialogInvoker(MelneLinActivity melneLinActivity, MelneLinSnapshot melneLinSnapshot, SettingsPageModel pageModel, int i, int id) {
        this.$id = id;
        this.this$0 = melneLinActivity;
        this.$state = melneLinSnapshot;
        this.$this_render = pageModel;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int id = this.$id;
        kotlin.Unit unit = gk.b0_2.a;
        SettingsPageModel pageModel = this.$this_render;
        MelneLinSnapshot melneLinSnapshot = this.$state;
        MelneLinActivity melneLinActivity = this.this$0;
        j1.o_2 composeScope = (j1.o_2) p1;
        ((Integer) p2).getClass();
        AppRequestHelper appRequestHelper = MelneLinActivity.companion;
        switch (id) {
            case 0:
                // The extra argument is always the literal j1.b_2.r(9). Unlike
                // SettingsActionInvoker, it is not derived from a field.
                melneLinActivity.renderMenuItem(melneLinSnapshot, pageModel, composeScope, j1.b_2.r(9));
                return unit;
            case 1:
                melneLinActivity.renderHeader(melneLinSnapshot, pageModel, composeScope, j1.b_2.r(9));
                return unit;
            case 2:
                melneLinActivity.renderAdvancedEntry(melneLinSnapshot, pageModel, composeScope, j1.b_2.r(9));
                return unit;
            case 3:
                melneLinActivity.renderPermissionList(melneLinSnapshot, pageModel, composeScope, j1.b_2.r(9));
                return unit;
            // Any selector other than 0 to 3 renders the supervision block.
            default:
                melneLinActivity.renderSupervisionBlock(melneLinSnapshot, pageModel, composeScope, j1.b_2.r(9));
                return unit;
        }
    }
}
