/*
 * Renders one text field of a ConfirmRequest as composable content. Kind 0 draws the title with
 * the title font in the primary color; any other kind draws the message in the secondary color at
 * text size 21. invoke reads the changed mask from its second argument and asks the composer
 * whether to draw the text or skip the group.
 */
package app.melnelin;

import runtime.Composer;
import runtime.ComposerImpl;

import com.briteto.parent.melnelin.MelneLinActivity;

import app.childcompanion.MelneLinCompanion;
import resources.ResourceUtils;
import app.screenshot.log.FontFamilies;
import app.ui.ButtonComposable;
import app.ui.common.CommonComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* ContentLambda kinds:
 * 0 title text of the request in the primary color
 * other message text of the request in the secondary color
 */
public final class ContentLambda implements Function2 {
    public final int kind;
    public final ConfirmRequest state;
    /**
     * This supplies the primary color used for the title and the secondary color used for the
     * message.
     */
    public final PageColors params;

    public ContentLambda(ConfirmRequest state, PageColors params, int kind) {
        this.kind = kind;
        this.state = state;
        this.params = params;
    }

    @Override
    public final Object invoke(Object control, Object mark) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                Composer control0 = (Composer) control;
                int mark0 = ((Integer) mark).intValue();
                MelneLinCompanion companion = MelneLinActivity.companion;
                // A mask of 2 gives cond false and base 0, and a mask of 3 gives cond true and
                // base 1; shouldExecute decides from these two whether to draw.
                boolean cond = (mark0 & 3) != 2;
                int base = mark0 & 1;
                ComposerImpl composer = (ComposerImpl) control0;
                if (composer.shouldExecute(base, cond)) {
                    // Only the title, the primary color and the title font are set; the other Text
                    // arguments are null, zero or false.
                    ButtonComposable.Text(state.title, null, params.primary, 0L, FontFamilies.titleFont, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262074);
                } else {
                    // This path runs only when shouldExecute returns false, and it leaves the text
                    // from the previous pass in place.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer control0 = (Composer) control;
                int mark0 = ((Integer) mark).intValue();
                MelneLinCompanion companion = MelneLinActivity.companion;
                boolean cond = (mark0 & 3) != 2;
                int base = mark0 & 1;
                ComposerImpl composer = (ComposerImpl) control0;
                if (composer.shouldExecute(base, cond)) {
                    CommonComposables.BodyText(state.message, null, params.secondary, ResourceUtils.textSize(21), null, composer, 3072, 18);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
