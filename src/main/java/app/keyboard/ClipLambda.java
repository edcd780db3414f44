/*
 * Builds the cursor-drawing modifier for a text field as a composed-modifier factory. It reads the
 * blink setting and window focus from composition locals and keeps a CursorAnimationState
 * remembered per blink setting. Four conditions must all hold: the window is focused, the
 * ScreenTimeManager reports focus, the selection is collapsed and the color is specified. Only
 * then does it launch the animation effect and attach a CursorDrawer draw modifier; otherwise it
 * returns the empty modifier. Each branch opens and closes its own replace group, so the slot
 * layout stays consistent across recompositions.
 */
package app.keyboard;

import animation.CursorAnimationState;
import app.melnelin.ParentActionCoroutine;
import foundation.CursorDrawer;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import graphics.SolidColor;
import input.InputState;
import androidx.compose.ui.text.input.TextFieldValue;
import platform.CompositionLocals;
import platform.WindowInfo;
import platform.WindowInfoImpl;
import runtime.ComposeEmpty;
import runtime.ComposeScope;
import runtime.ComposeSlots;
import runtime.Composer;
import runtime.EmptyMarker;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextRange;
import ui.EmptyModifier;
import androidx.compose.ui.Modifier;

public final class ClipLambda implements Function3 {
    public final SolidColor color;
    public final ScreenTimeManager screenTime;
    public final TextFieldValue textValue;
    public final InputState drawState;

    public ClipLambda(SolidColor color, ScreenTimeManager screenTime, TextFieldValue textValue, InputState drawState) {
        this.color = color;
        this.screenTime = screenTime;
        this.textValue = textValue;
        this.drawState = drawState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
        Modifier modifier = (Modifier) modifierArg;
        ComposeScope composeScope = (ComposeScope) composerArg;
        ((Number) changedArg).intValue();
        TextFieldValue textValue = this.textValue;
        // This is the packed selection range; TextRange.isCollapsed later tests it for a caret
        // with no selected span.
        long selRange = text.TextFieldValues.selection(textValue);
        Composer composer = (Composer) composeScope;
        composer.startReplaceGroup(-84507373);
        boolean blinkEnabled = (Boolean) composer.consume(CompositionLocals.LOCAL_BLINK_ENABLED);
        boolean blinkChanged = composer.changedBoolean(blinkEnabled);
        Object remembered = composer.rememberedValue();
        EmptyMarker empty = ComposeEmpty.EMPTY;
        // A change of the blink setting rebuilds the animation state; otherwise the same instance
        // survives recomposition.
        if (blinkChanged || remembered == empty) {
            remembered = new CursorAnimationState(blinkEnabled);
            composer.updateRememberedValue(remembered);
        }
        CursorAnimationState animationState = (CursorAnimationState) remembered;
        SolidColor color = this.color;
        // 16 is the packed value of an unspecified color.
        int colorSpecified = color.value == 16L ? 0 : 1;
        ScreenTimeManager screenTime;
        Modifier result;
        // The condition short-circuits, and screenTime is assigned inside it, so the field is read
        // only when the window is focused and is definitely assigned within the true branch.
        if ((Boolean) ((MutableState) ((WindowInfoImpl) (WindowInfo) composer.consume(CompositionLocals.LOCAL_WINDOW_INFO)).windowFocused).getValue()
                && (screenTime = this.screenTime).hasFocus() && TextRange.isCollapsed(selRange) && colorSpecified != 0) {
            // The two branches use distinct group keys so their remembered slots are not confused
            // when the condition flips between recompositions.
            composer.startReplaceGroup(-707487962);
            AnnotatedString text = textValue.text;
            TextRange range = new TextRange(selRange);
            boolean stateChanged = composer.changedInstance(animationState);
            Object effect = composer.rememberedValue();
            // The effect is rebuilt only when the animation state instance changes; it is passed
            // to launchedEffect together with the text and the range.
            if (stateChanged || effect == empty) {
                effect = new ParentActionCoroutine(animationState, null, 24);
                composer.updateRememberedValue(effect);
            }
            ComposeSlots.launchedEffect(text, range, (Function2) effect, composer);
            // The non-short-circuit | makes every changed call run and record its slot, so the
            // slot sequence is the same on every pass, whichever input changed.
            boolean changedInstance = composer.changedInstance(animationState) | composer.changedInstance(drawState)
                    | composer.changed(textValue) | composer.changedInstance(screenTime) | composer.changed(color);
            Object drawCallback = composer.rememberedValue();
            if (changedInstance || drawCallback == empty) {
                CursorDrawer cursorDrawer = new CursorDrawer(animationState, drawState, textValue, screenTime, color, 1);
                composer.updateRememberedValue(cursorDrawer);
                drawCallback = cursorDrawer;
            }
            result = androidx.compose.ui.draw.a_2.c(modifier, (Function1) drawCallback);
            composer.endGroup(false);
        } else {
            // This empty group keeps the group structure matched with the focused branch, so
            // switching branches replaces one group with the other.
            composer.startReplaceGroup(-705473241);
            composer.endGroup(false);
            result = EmptyModifier.INSTANCE;
        }
        // This closes the outer group that was opened before the blink setting was read.
        composer.endGroup(false);
        return result;
    }
}
