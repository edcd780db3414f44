/*
 * Supplies a composed-modifier factory that reads the current selection colors and takes their
 * handle color. It then appends a draw modifier that paints with that color. The draw callback is
 * a SizeLambda in its draw variant. It is remembered in the composition and rebuilt only when the
 * handle color changes, so recomposing with the same color reuses the same callback.
 */
package app.keyboard;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import runtime.ComposeEmpty;
import runtime.ComposeScope;
import runtime.Composer;
import selection.SelectionColors;
import selection.SelectionLocals;
import ui.EmptyModifier;
import androidx.compose.ui.Modifier;

public final class BackgroundLambda implements Function3 {
    /**
     * Holds no state, so one shared instance serves every use; ShapeDimens.drawOutline passes it
     * to ComposedModifier.composed.
     */
    public static final BackgroundLambda INSTANCE = new BackgroundLambda();

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
        Modifier modifier = (Modifier) modifierArg;
        ComposeScope composeScope = (ComposeScope) composerArg;
        ((Number) changedArg).intValue();
        Composer composer = (Composer) composeScope;
        // The remembered slot lives inside this replace group, so the group must be closed by
        // endGroup before returning.
        composer.startReplaceGroup(-2126899193);
        long handleColor = SelectionColors.handleColor(composer.consume(SelectionLocals.LOCAL_SELECTION_COLORS));
        boolean colorChanged = composer.changedLong(handleColor);
        Object remembered = composer.rememberedValue();
        if (colorChanged || remembered == ComposeEmpty.EMPTY) {
            remembered = new SizeLambda(handleColor, 0);
            composer.updateRememberedValue(remembered);
        }
        Function1 drawCallback = (Function1) remembered;
        Modifier result = modifier.then(androidx.compose.ui.draw.a_2.b(EmptyModifier.INSTANCE, drawCallback));
        composer.endGroup(false);
        return result;
    }
}
