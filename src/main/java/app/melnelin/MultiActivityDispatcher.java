/*
 * Works like a tagged union of rendering calls. Constructors fill five object slots, an int and
 * caseIndex. invoke casts the slots back per case and calls one of eight renderers, with the first
 * argument as composer, returning Unit. The second invoke argument is never read. Slot meanings
 * shift between cases, so the constructor and argument order a caller picks must match that case's
 * casts.
 */
package app.melnelin;

import com.briteto.parent.melnelin.MelneLinActivity;
import com.briteto.parent.familymembers.FamilyMembersActivity;
import com.briteto.parent.screenshot.ScreenMonitorActivity;
import com.briteto.parent.temporaryaccess.TemporaryAccessActivity;
import com.drabelia.mkbase.base.BaseActivity;

import members.FamilyMembersPalette;
import app.ui.f3_2;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import java.util.ArrayList;

/**
 * Composable callback shared by several screens; caseIndex selects which renderer
 * is invoked with the captured arguments.
 */
public final class MultiActivityDispatcher implements kotlin.jvm.functions.Function2 {
    /**
     * Selects the branch in invoke. Constructors fix it at 5, 3 or 2 or take it as a parameter.
     * Values outside 0 to 6 reach the default animation branch.
     */
    public final int caseIndex;
    /**
     * Untyped slot whose content depends on caseIndex: an activity in cases 0, 1, 5 and 6, a
     * String in case 2, a Shape in case 3, a ColorScheme in case 4 and a Transition by default. A
     * mismatch throws ClassCastException only inside invoke.
     */
    public final Object target;
    public final Object data;
    public final Object callback;
    public final Object label;
    /**
     * Used differently per case. It is passed straight to the renderer in cases 0, 1 and 5. It
     * goes to j1.b_2.r with bit 0 set in cases 2, 4, 6 and default. In case 3 it is appended after
     * the changed value.
     */
    public final int flags;
    public final Object state;

    /**
     * Case 5 constructor. The palette goes into state and the second string into label, matching
     * the casts in case 5.
     */
    public MultiActivityDispatcher(FamilyMembersActivity target, String data, kotlin.jvm.functions.Function1 callback, String label, int flags, FamilyMembersPalette state, int index) {
        caseIndex = 5;
        this.target = target;
        this.data = data;
        this.callback = callback;
        this.label = label;
        this.flags = flags;
        this.state = state;
    }

    /**
     * Case 3 constructor. The Modifier is stored in state and the content lambda in callback.
     */
    public MultiActivityDispatcher(androidx.compose.ui.Modifier state, androidx.compose.ui.graphics.Shape target, CardColors data, CardElevation label, r1.b_2 callback, int index, int flags) {
        caseIndex = 3;
        this.state = state;
        this.target = target;
        this.data = data;
        this.label = label;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Takes caseIndex from the caller. The slot order suits cases 0 and 1: target holds the
     * activity, data the values, label the colors, state the Modifier and callback the handler.
     */
    public MultiActivityDispatcher(BaseActivity activity, Iterable iterable, int flags, Object obj, androidx.compose.ui.Modifier settings, kotlin.jvm.functions.Function1 function1, int unusedFlags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = activity;
        this.data = iterable;
        this.flags = flags;
        this.label = obj;
        this.state = settings;
        this.callback = function1;
    }

    /**
     * Fully generic constructor, suiting cases without a dedicated one such as 4, 6 and default.
     * Its arguments are ordered target, data, label, state, callback.
     */
    public MultiActivityDispatcher(Object target, Object data, Object label, Object state, Object callback, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.data = data;
        this.label = label;
        this.state = state;
        this.callback = callback;
        this.flags = flags;
    }

    /**
     * Case 2 constructor. The text goes into target, the Function3 into label and the refresh
     * callback into callback.
     */
    public MultiActivityDispatcher(String line, ContextMenuColors iterable, androidx.compose.ui.Modifier settings, kotlin.jvm.functions.Function3 bottomNav, kotlin.jvm.functions.Function0 onRefresh, int id) {
        caseIndex = 2;
        this.target = line;
        this.data = iterable;
        this.state = settings;
        this.label = bottomNav;
        this.callback = onRefresh;
        this.flags = id;
    }

    /**
     * Copies all fields into locals, then switches on caseIndex. Each case casts what it needs and
     * forwards it with the receiver as composer.
     */
    @Override
    public final Object invoke(Object ignoredReceiver, Object changed) {
        int caseIndex = this.caseIndex;

        int flags = this.flags;
        Object state = this.state;
        Object label = this.label;
        kotlin.Unit unit = gk.b0_2.a;
        Object callback = this.callback;
        Object data = this.data;
        Object target = this.target;
        switch (caseIndex) {
            case 0:
                MelneLinActivity settingsActivity = (MelneLinActivity) target;
                ArrayList ageValues = (ArrayList) data;
                PageColors colors = (PageColors) label;
                androidx.compose.ui.Modifier settings = (androidx.compose.ui.Modifier) state;
                kotlin.jvm.functions.Function1 onSelect = (kotlin.jvm.functions.Function1) callback;

                // Cases 0 and 5 compute the changed value from the constant 1, while flags is
                // passed on as an ordinary renderer argument.
                int ageWheelChanged = j1.b_2.r(1);

                settingsActivity.renderAgeWheel(ageValues, flags, colors, settings, onSelect, (j1.o_2) ignoredReceiver, ageWheelChanged);
                return unit;
            case 1:
                TemporaryAccessActivity temporaryAccessActivity = (TemporaryAccessActivity) target;
                kotlin.ranges.IntProgression durationState = (kotlin.ranges.IntProgression) data;
                app.activity.actions.PageColors accessColors = (app.activity.actions.PageColors) label;
                androidx.compose.ui.Modifier pickerSettings = (androidx.compose.ui.Modifier) state;
                kotlin.jvm.functions.Function1 onChange = (kotlin.jvm.functions.Function1) callback;

                // Uses the fixed constant 24577 rather than flags. flags reaches
                // drawDurationPicker as a separate argument after the progression.
                int durationChanged = j1.b_2.r(24577);

                MelnelinRestartBridgesKt.drawDurationPicker(temporaryAccessActivity, durationState, flags, accessColors, pickerSettings, onChange, (j1.o_2) ignoredReceiver, durationChanged);
                return unit;
            case 2:
                String name = (String) target;
                int textChanged = j1.b_2.r(flags | 1);
                kotlin.jvm.functions.Function0 onRefresh = (kotlin.jvm.functions.Function0) callback;
                c0.g_2.c(name, (ContextMenuColors) data, (androidx.compose.ui.Modifier) state, (kotlin.jvm.functions.Function3) label, onRefresh, (j1.o_2) ignoredReceiver, textChanged);
                return unit;
            case 3:
                androidx.compose.ui.Modifier sectionSettings = (androidx.compose.ui.Modifier) state;
                androidx.compose.ui.graphics.Shape screenTimeState = (androidx.compose.ui.graphics.Shape) target;
                CardColors sectionStyle = (CardColors) data;
                CardElevation itemStyle = (CardElevation) label;
                r1.b_2 button = (r1.b_2) callback;

                // Uses the fixed constant 196609 for the changed value. this.flags follows it as
                // the final argument of f3_2.c.
                int sectionChanged = j1.b_2.r(196609);
                j1.o_2 sectionComposer = (j1.o_2) ignoredReceiver;
                f3_2.c(sectionSettings, screenTimeState, sectionStyle, itemStyle, button, sectionComposer, sectionChanged, this.flags);
                return unit;
            case 4:
                ColorScheme screenFrame = (ColorScheme) target;
                // data is passed on uncast, so any object is accepted in this slot.
                Object screenData = data;
                Shapes screenOverlay = (Shapes) label;
                Typography screenFlags = (Typography) state;
                r1.b_2 buttonStyle = (r1.b_2) callback;

                int surfaceChanged = j1.b_2.r(flags | 1);

                g1.d1.a(screenFrame, screenData, screenOverlay, screenFlags, buttonStyle, (j1.o_2) ignoredReceiver, surfaceChanged);
                return unit;
            case 5:
                FamilyMembersActivity familyMembersActivity = (FamilyMembersActivity) target;
                String text = (String) data;
                kotlin.jvm.functions.Function1 onTextChange = (kotlin.jvm.functions.Function1) callback;
                String note = (String) label;
                FamilyMembersPalette palette = (FamilyMembersPalette) state;

                int inputChanged = j1.b_2.r(1);

                MelnelinRestartBridgesKt.labeledInput(familyMembersActivity, text, onTextChange, note, flags, palette, (j1.o_2) ignoredReceiver, inputChanged);
                return unit;
            case 6:
                ScreenMonitorActivity screenMonitorActivity = (ScreenMonitorActivity) target;
                // Case 6 reads the icon from data and its description from label.
                androidx.compose.ui.graphics.vector.ImageVector record = (androidx.compose.ui.graphics.vector.ImageVector) data;
                String description = (String) label;
                androidx.compose.ui.Modifier iconSettings = (androidx.compose.ui.Modifier) state;
                kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) callback;

                int buttonChanged = j1.b_2.r(flags | 1);

                MelnelinRestartBridgesKt.NavIconButton(screenMonitorActivity, record, description, iconSettings, onClick, (j1.o_2) ignoredReceiver, buttonChanged);
                return unit;
            // Reached by any caseIndex outside 0 to 6. label and state go to the call uncast, so
            // only target, data and callback are type-checked here.
            default:
                Transition deviceTarget = (Transition) target;
                Transition.TransitionAnimationState deviceSource = (Transition.TransitionAnimationState) data;
                FiniteAnimationSpec deviceAction = (FiniteAnimationSpec) callback;

                int dialogChanged = j1.b_2.r(flags | 1);

                z.g1_2.a(deviceTarget, deviceSource, this.label, this.state, deviceAction, (j1.o_2) ignoredReceiver, dialogChanged);
                return unit;
        }
    }
}
