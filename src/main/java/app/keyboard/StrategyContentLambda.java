/*
 * Composes the inner text field of a text input. It sizes and line-limits the field and picks the
 * selection offset that scrolling should keep visible. It then wraps a scroll modifier for the
 * current orientation with focus, cursor, text style, positioning, magnifier and bring-into-view
 * modifiers. The result goes into a box whose content is a remembered TemporaryAccessTags lambda.
 * It reads the height from ScreenTimeManager and the orientation and previous selection from
 * TextScrollState, and writes the new selection back each time the body runs, so scroll tracking
 * depends on compositions happening in order.
 */
package app.keyboard;

import app.compose.shader.ActionRunner;
import kotlin.Unit;
import errors.UnexpectedBranchException;
import app.push.util2.PushUtils;
import foundation.Orientation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import input.InputState;
import androidx.compose.ui.text.input.TextFieldValue;
import input.TransformedText;
import lambdas.ComposableLambdas;
import layout.Containers;
import modifiers.TextModifierLambda;
import androidx.compose.ui.platform.InspectorInfo;
import androidx.compose.foundation.relocation.BringIntoViewRequester;
import runtime.ComposeEmpty;
import runtime.ComposeScope;
import runtime.Composer;
import androidx.compose.runtime.MutableState;
import app.coroutine.SettingPolicy;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextRange;
import androidx.compose.ui.text.TextStyle;
import ui.ComposedModifier;
import ui.EmptyModifier;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;

public final class StrategyContentLambda implements Function2 {
    public final ScreenTimeManager screenTimeManager;
    public final TextStyle textStyle;
    public final int minLines;
    public final int maxLines;
    public final TextScrollState scrollState;
    public final TextFieldValue textFieldValue;
    public final com.google.firebase.messaging.o_2 visualTransformation;
    public final Modifier focusModifier;
    public final Modifier cursorModifier;
    public final Modifier onPositionedModifier;
    public final Modifier magnifierModifier;
    public final BringIntoViewRequester bringIntoViewRequester;
    public final SettingPolicy settingPolicy;
    public final boolean enabled;
    public final Function1 action;
    public final InputState drawState;
    public final Density density;

    public StrategyContentLambda(ScreenTimeManager screenTimeManager, TextStyle textStyle, int minLines, int maxLines,
            TextScrollState scrollState, TextFieldValue textFieldValue,
            com.google.firebase.messaging.o_2 visualTransformation, Modifier focusModifier, Modifier cursorModifier,
            Modifier onPositionedModifier, Modifier magnifierModifier, BringIntoViewRequester bringIntoViewRequester,
            SettingPolicy settingPolicy, boolean enabled, Function1 action, InputState drawState, Density density) {
        this.screenTimeManager = screenTimeManager;
        this.textStyle = textStyle;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.scrollState = scrollState;
        this.textFieldValue = textFieldValue;
        this.visualTransformation = visualTransformation;
        this.focusModifier = focusModifier;
        this.cursorModifier = cursorModifier;
        this.onPositionedModifier = onPositionedModifier;
        this.magnifierModifier = magnifierModifier;
        this.bringIntoViewRequester = bringIntoViewRequester;
        this.settingPolicy = settingPolicy;
        this.enabled = enabled;
        this.action = action;
        this.drawState = drawState;
        this.density = density;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        ComposeScope composeScope = (ComposeScope) composerArg;
        int changed = ((Number) changedArg).intValue();
        // In the low two bits of changed, 2 means every parameter is known to be unchanged; with
        // the force bit clear the body can then be skipped.
        boolean shouldRun = (changed & 3) != 2;
        int force = changed & 1;
        Composer composer = (Composer) composeScope;
        if (composer.shouldExecute(force, shouldRun)) {
            ScreenTimeManager screenTimeManager = this.screenTimeManager;
            // The height is read from a MutableState, so a change to it invalidates this scope and
            // re-runs the body.
            float height = ((Dp) ((MutableState) screenTimeManager.heightState).getValue()).getValue();
            Modifier sizedModifier = androidx.compose.foundation.layout.c_2.g(EmptyModifier.INSTANCE, height, 0.0F, 2);
            int inspectorInfo = InspectorInfo.NO_INFO;
            int minLines = this.minLines;
            int maxLines = this.maxLines;
            TextStyle textStyle = this.textStyle;
            // minLines, maxLines and the text style are handed to a composed LineHeightModifier
            // that is layered over the sized modifier.
            Modifier linesModifier = ComposedModifier.composed(sizedModifier, new LineHeightModifier(minLines, maxLines, textStyle));
            TextFieldValue textFieldValue = this.textFieldValue;
            long selection = text.TextFieldValues.selection(textFieldValue);
            boolean managerChanged = composer.changedInstance(screenTimeManager);
            Object remembered = composer.rememberedValue();
            // The layout provider is rebuilt only when the ScreenTimeManager instance changes.
            if (managerChanged || remembered == ComposeEmpty.EMPTY) {
                remembered = new ActionRunner(screenTimeManager, 11);
                composer.updateRememberedValue(remembered);
            }
            Function0 layoutProvider = (Function0) remembered;
            TextScrollState scrollState = this.scrollState;
            Orientation orientation = (Orientation) ((MutableState) scrollState.orientationState).getValue();
            int defaultOffset = TextRange.DEFAULT;
            // The offset to keep visible is the selection edge that moved since the last composition.
            int cursorOffset = (int) (selection >> 32);
            long previousSelection = scrollState.previousSelection;
            // Example: previous (3,3) and new (3,7) leave the high half unchanged, so the low
            // half, 7, is used. New (5,5) after (3,3) uses 5. If both halves match,
            // TextRange.maxOffset of the new range is taken.
            if (cursorOffset == (int) (previousSelection >> 32)) {
                cursorOffset = (int) (selection & 0xffffffffL);
                if (cursorOffset == (int) (0xffffffffL & previousSelection)) {
                    cursorOffset = TextRange.maxOffset(selection);
                }
            }
            // The selection is stored before the modifiers are built, so the next composition
            // compares against this one.
            scrollState.previousSelection = selection;
            AnnotatedString text = textFieldValue.text;
            TransformedText transformedText = TextHelpers.applyTransformation(this.visualTransformation, text);
            // Ordinal 0 builds the vertical scroll modifier and ordinal 1 the horizontal one; any
            // other orientation throws UnexpectedBranchException.
            int ordinal = orientation.ordinal();
            Modifier scrollModifier;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new UnexpectedBranchException();
                }
                scrollModifier = new HorizontalScrollModifier(scrollState, cursorOffset, transformedText, layoutProvider);
            } else {
                scrollModifier = new VerticalScrollModifier(scrollState, cursorOffset, transformedText, layoutProvider);
            }
            // Chain order: line-limited size, withDefaultGraphics, scroll, focus, cursor, then the
            // composed text-style layer, positioning and magnifier, with bring-into-view wrapping
            // the whole chain.
            Modifier decoratedModifier = androidx.compose.foundation.relocation.a_2.a(ComposedModifier.composed(
                    PushUtils.withDefaultGraphics(linesModifier).then(scrollModifier).then(this.focusModifier).then(cursorModifier),
                    new TextModifierLambda(textStyle, 8)).then(onPositionedModifier).then(magnifierModifier),
                    bringIntoViewRequester);
            Density density = this.density;
            int maxLinesValue = this.maxLines;
            SettingPolicy settingPolicy = this.settingPolicy;
            boolean enabled = this.enabled;
            Function1 action = this.action;
            InputState drawState = this.drawState;
            // The box content is remembered under a fixed key, so the same slot is reused across
            // recompositions and updated with the current captured values.
            Containers.box(decoratedModifier, ComposableLambdas.rememberComposableLambda(1412697320,
                    new TemporaryAccessTags(settingPolicy, screenTimeManager, enabled, action, textFieldValue, drawState,
                            density, maxLinesValue), composer), composer, 48);
        } else {
            // When skipped, the previous content stays in place and previousSelection is not
            // updated.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
