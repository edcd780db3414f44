/*
 * Adapts a decoration box to the text field by supplying its inner content. When the body runs, it
 * builds a StrategyContentLambda from every captured field except decorationBox and wraps it in a
 * remembered composable lambda. It then passes that lambda to decorationBox as the inner text
 * field. decorationBox decides where that content appears and whether it is composed at all. The
 * other fields match StrategyContentLambda's constructor one to one, so adding a parameter there
 * means threading it through here too.
 */
package app.keyboard;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import input.InputState;
import androidx.compose.ui.text.input.TextFieldValue;
import lambdas.ComposableLambda;
import lambdas.ComposableLambdas;
import androidx.compose.foundation.relocation.BringIntoViewRequester;
import runtime.ComposeScope;
import runtime.Composer;
import app.coroutine.SettingPolicy;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Density;

public final class StrategyWrapperLambda implements Function2 {
    /**
     * This receives the inner field lambda, the composer and the flags, and it controls where the
     * inner field is placed.
     */
    public final ComposableLambda decorationBox;
    public final ScreenTimeManager screenTime;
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
    public final SettingPolicy policy;
    public final boolean enabled;
    public final Function1 action;
    public final InputState drawState;
    public final Density density;

    public StrategyWrapperLambda(ComposableLambda decorationBox, ScreenTimeManager screenTime, TextStyle textStyle,
            int minLines, int maxLines, TextScrollState scrollState, TextFieldValue textFieldValue,
            com.google.firebase.messaging.o_2 visualTransformation, Modifier focusModifier, Modifier cursorModifier,
            Modifier onPositionedModifier, Modifier magnifierModifier, BringIntoViewRequester bringIntoViewRequester,
            SettingPolicy policy, boolean enabled, Function1 action, InputState drawState, Density density) {
        this.decorationBox = decorationBox;
        this.screenTime = screenTime;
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
        this.policy = policy;
        this.enabled = enabled;
        this.action = action;
        this.drawState = drawState;
        this.density = density;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        ComposeScope composeScope = (ComposeScope) composerArg;
        int changed = ((Number) changedArg).intValue();
        // The body is skipped only when the low bits report 2 (parameters unchanged) and the force
        // bit is clear.
        boolean shouldRun = (changed & 3) != 2;
        int force = changed & 1;
        Composer composer = (Composer) composeScope;
        if (composer.shouldExecute(force, shouldRun)) {
            // The fixed key keeps the same remembered lambda slot across recompositions. The
            // StrategyContentLambda built on each pass supplies the current values, such as a new
            // textFieldValue, to that slot.
            ComposableLambda innerTextField = ComposableLambdas.rememberComposableLambda(-44346382,
                    new StrategyContentLambda(this.screenTime, this.textStyle, this.minLines, this.maxLines,
                            this.scrollState, this.textFieldValue, this.visualTransformation, this.focusModifier,
                            this.cursorModifier, this.onPositionedModifier, this.magnifierModifier,
                            this.bringIntoViewRequester, this.policy, this.enabled, this.action, this.drawState,
                            this.density), composer);
            Integer flags = 6;
            // Only through this call does the inner content reach composition here; a decoration
            // box that never invokes it shows no text.
            this.decorationBox.invoke(innerTextField, composer, flags);
        } else {
            // When skipped, the previously composed decoration and inner field are kept.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
