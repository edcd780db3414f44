/*
 * Two-argument function that renders one section of the activity's settings page, chosen by the
 * selector: avatar list, sub-guardian section, age options, or, for any other selector, the age
 * section. It receives a compose scope and an Integer. Each branch calls the activity's render
 * method with the held page model, the scope and j1.b_2.r(type | 1), then returns Unit.
 */
package app.melnelin;

import com.briteto.parent.melnelin.MelneLinActivity;

import app.guard3.AppRequestHelper;

public final class SettingsActionInvoker implements kotlin.jvm.functions.Function2 {
    public final int $id;
    public final MelneLinActivity $this;
    public final SettingsPageModel $state;
    public final int $type;

    /**
     * The third parameter is stored as the value that is later ORed with 1, and the fourth
     * parameter is the selector.
     */
    public SettingsActionInvoker(MelneLinActivity melneLinActivity, SettingsPageModel pageModel, int i, int id) {
        this.$id = id;
        this.$this = melneLinActivity;
        this.$state = pageModel;
        this.$type = i;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int id = this.$id;
        kotlin.Unit unit = gk.b0_2.a;
        int type = this.$type;
        SettingsPageModel state = this.$state;
        MelneLinActivity melneLinActivity = this.$this;
        j1.o_2 composeScope = (j1.o_2) p1;
        ((Integer) p2).intValue();
        AppRequestHelper companion = MelneLinActivity.companion;
        switch (id) {
            case 0:
                melneLinActivity.renderAvatarList(state, composeScope, j1.b_2.r(type | 1));
                return unit;
            case 1:
                melneLinActivity.renderSubGuardianSection(state, composeScope, j1.b_2.r(type | 1));
                return unit;
            case 2:
                melneLinActivity.renderAgeOptions(state, composeScope, j1.b_2.r(type | 1));
                return unit;
            default:
                melneLinActivity.renderAgeSection(state, composeScope, j1.b_2.r(type | 1));
                return unit;
        }
    }
}
