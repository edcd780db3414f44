/*
 * Adapts a family of screen-rendering calls to one two-argument function object. Each constructor
 * stores up to four objects, an int and a mode number. When invoked, the object casts those slots
 * back to the types its mode expects and forwards them to a single renderer. The first invoke
 * argument is cast to j1.o_2 and passed through as the renderer's composer; the second argument is
 * never read. Every branch returns the same Unit value.
 */
package app.melnelin;

import com.briteto.parent.binddevice.BindChildDeviceActivity;
import com.briteto.parent.melnelin.MelneLinActivity;
import com.briteto.parent.melnelin.ChildUnbindUninstallActivity;
import com.briteto.parent.login.model.strategy.StrategyTable;
import com.briteto.parent.membership.GoogleMembershipActivity;
import com.briteto.parent.replay.ReplayActivity;
import com.briteto.parent.strategy.activity.AllAppsActivity;
import com.briteto.parent.strategy.activity.BaseStrategyRuleListActivity;

import app.membership.GoogleMembershipPlan;
import app.strategy.ui.AllAppsColors;
import app.strategy.ui.ManagedApp;
import app.strategy.ui.StrategyListColors;
import androidx.compose.material3.TooltipState;
import androidx.compose.ui.window.PopupPositionProvider;
import java.util.List;

/**
 * Composable callback shared by several screens; mode selects which renderer
 * is invoked with the captured arguments.
 */
public final class ActivityActionDispatcher implements kotlin.jvm.functions.Function2 {
    /**
     * Branch selector read by invoke. The typed constructors fix it at 11, 5, 3 or 2, and the
     * generic constructor takes any value. Any value outside 0 through 11 falls to the default
     * branch, which renders a step label.
     */
    public final int mode;
    /**
     * Untyped slot whose content depends on mode: a screen activity in most modes, but a Modifier
     * in mode 2, a PopupPositionProvider in mode 3 and an r1.b_2 in mode 6. A value of the wrong
     * type for the mode fails with ClassCastException only when invoke runs, not at construction.
     */
    public final Object activity;
    /**
     * Usually passed to j1.b_2.r after OR-ing in 1. In mode 11 it is instead forwarded unchanged
     * as renderStepSection's first argument.
     */
    public final int flags;
    public final Object text;
    public final Object payload;
    public final Object listener;

    /**
     * Mode 11 constructor. The trailing changedFlags argument is not stored; invoke supplies a
     * fixed constant for that position.
     */
    public ActivityActionDispatcher(BindChildDeviceActivity activity, int flags, String text, app.binddevice.PageColors payload, r1.b_2 listener, int changedFlags) {
        mode = 11;
        this.activity = activity;
        this.flags = flags;
        this.text = text;
        this.payload = payload;
        this.listener = listener;
    }

    /**
     * Mode 5 constructor. The callback is taken before the colors, and invoke casts listener as
     * the click callback and payload as the colors.
     */
    public ActivityActionDispatcher(ReplayActivity activity, String text, kotlin.jvm.functions.Function0 listener, app.replay.PageColors payload, int flags) {
        mode = 5;
        this.activity = activity;
        this.text = text;
        this.listener = listener;
        this.payload = payload;
        this.flags = flags;
    }

    /**
     * Mode 3 constructor. Two r1.b_2 contents are stored in text and listener on either side of
     * the TooltipState kept in payload.
     */
    public ActivityActionDispatcher(PopupPositionProvider activity, r1.b_2 text, TooltipState payload, r1.b_2 listener, int flags) {
        mode = 3;
        this.activity = activity;
        this.text = text;
        this.payload = payload;
        this.listener = listener;
        this.flags = flags;
    }

    /**
     * Mode 2 constructor. The callback goes into listener and the Modifier into activity, matching
     * the casts in case 2.
     */
    public ActivityActionDispatcher(kotlin.jvm.functions.Function0 listener, androidx.compose.ui.Modifier activity, androidx.compose.ui.window.DialogProperties text, r1.b_2 payload, int flags) {
        mode = 2;
        this.listener = listener;
        this.activity = activity;
        this.text = text;
        this.payload = payload;
        this.flags = flags;
    }

    /**
     * Generic constructor that suits modes with no typed constructor: 0, 1, 4, 6 to 10 and
     * default. The caller must order the four objects to match the casts of the chosen case.
     */
    public ActivityActionDispatcher(Object activity, Object text, Object payload, Object listener, int flags, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.text = text;
        this.payload = payload;
        this.listener = listener;
        this.flags = flags;
    }

    /**
     * Copies every field into a local, then switches on mode. Each case casts the slots, computes
     * the changed value and calls one renderer with the receiver as composer.
     */
    @Override
    public final Object invoke(Object ignoredReceiver, Object changed) {
        int mode = this.mode;
        int flags = this.flags;
        Object listener = this.listener;
        Object payload = this.payload;
        kotlin.Unit unit = gk.b0_2.a;
        Object text = this.text;
        Object activity = this.activity;
        j1.o_2 composer;
        int changedFlags;
        switch (mode) {
            case 0:
                MelneLinActivity settingsActivity = (MelneLinActivity) activity;
                String label = (String) text;
                PageColors colors = (PageColors) payload;
                kotlin.jvm.functions.Function0 onClick = (kotlin.jvm.functions.Function0) listener;
                composer = (j1.o_2) ignoredReceiver;
                // Most cases follow this pattern. Bit 0 is set on flags before it reaches
                // j1.b_2.r, so flags 4 becomes 5, and the result is passed as the renderer's last
                // argument.
                changedFlags = j1.b_2.r(flags | 1);
                settingsActivity.renderLabeledValue(label, colors, onClick, composer, changedFlags);
                return unit;
            case 1:
                ChildUnbindUninstallActivity unbindActivity = (ChildUnbindUninstallActivity) activity;
                String unbindLabel = (String) text;
                childunbind.UnbindReleaseStatus status = (childunbind.UnbindReleaseStatus) payload;
                // In this mode the status sits in payload and the colors in listener, so a caller
                // using the generic constructor must place them that way.
                PageColors2 unbindColors = (PageColors2) listener;
                composer = (j1.o_2) ignoredReceiver;
                changedFlags = j1.b_2.r(flags | 1);
                unbindActivity.renderStatusTag(unbindLabel, status, unbindColors, composer, changedFlags);
                return unit;
            case 2:
                kotlin.jvm.functions.Function0 onAction = (kotlin.jvm.functions.Function0) listener;
                androidx.compose.ui.Modifier source = (androidx.compose.ui.Modifier) activity;
                androidx.compose.ui.window.DialogProperties style = (androidx.compose.ui.window.DialogProperties) text;
                r1.b_2 content = (r1.b_2) payload;
                composer = (j1.o_2) ignoredReceiver;
                changedFlags = j1.b_2.r(flags | 1);
                g1.l.d(onAction, source, style, content, composer, changedFlags);
                return unit;
            case 3:
                PopupPositionProvider listStyle = (PopupPositionProvider) activity;
                r1.b_2 firstContent = (r1.b_2) text;
                TooltipState preview = (TooltipState) payload;
                r1.b_2 secondContent = (r1.b_2) listener;
                composer = (j1.o_2) ignoredReceiver;
                changedFlags = j1.b_2.r(flags | 1);
                h1.y_2.a(listStyle, firstContent, preview, secondContent, composer, changedFlags);
                return unit;
            case 4:
                GoogleMembershipActivity membershipActivity = (GoogleMembershipActivity) activity;
                GoogleMembershipPlan plan = (GoogleMembershipPlan) text;
                app.membership.PageColors planColors = (app.membership.PageColors) payload;
                androidx.compose.ui.Modifier planSettings = (androidx.compose.ui.Modifier) listener;
                composer = (j1.o_2) ignoredReceiver;
                changedFlags = j1.b_2.r(flags | 1);
                membershipActivity.planCardFrame(plan, planColors, planSettings, composer, changedFlags);
                return unit;
            case 5:
                ReplayActivity replayActivity = (ReplayActivity) activity;
                String buttonText = (String) text;
                kotlin.jvm.functions.Function0 onReplay = (kotlin.jvm.functions.Function0) listener;
                app.replay.PageColors replayColors = (app.replay.PageColors) payload;
                composer = (j1.o_2) ignoredReceiver;
                changedFlags = j1.b_2.r(flags | 1);
                replayActivity.TextButton(buttonText, onReplay, replayColors, composer, changedFlags);
                return unit;
            case 6:
                r1.b_2 lambda = (r1.b_2) activity;
                x0.b_2 item = (x0.b_2) text;
                composer = (j1.o_2) ignoredReceiver;
                // Unlike the other cases, 1 is OR-ed onto the result of j1.b_2.r(flags) rather
                // than onto flags before the call. This case therefore does not share the common
                // pattern.
                changedFlags = j1.b_2.r(flags) | 1;
                // payload and listener reach the lambda without a cast, so their types are not
                // checked in this case.
                lambda.impl.invoke(item, this.payload, this.listener, j1.ComposersKt.composerOf(composer), changedFlags);
                return unit;
            case 7:
                AllAppsActivity allAppsActivity = (AllAppsActivity) activity;
                List rules = (List) text;
                List apps = (List) payload;
                AllAppsColors allAppsColors = (AllAppsColors) listener;
                // Cases 7 to 9 all expect an AllAppsActivity in activity and AllAppsColors in
                // listener. They differ in what text holds: a rule list, a ManagedApp or a
                // TimeRangeRuleItem.
                allAppsActivity.RuleList(rules, apps, allAppsColors, (j1.o_2) ignoredReceiver, j1.b_2.r(flags | 1));
                return unit;
            case 8:
                AllAppsActivity detailActivity = (AllAppsActivity) activity;
                ManagedApp managedApp = (ManagedApp) text;
                List detailApps = (List) payload;
                AllAppsColors detailColors = (AllAppsColors) listener;
                detailActivity.AppDetailSheet(managedApp, detailApps, detailColors, (j1.o_2) ignoredReceiver, j1.b_2.r(flags | 1));
                return unit;
            case 9:
                AllAppsActivity ruleActivity = (AllAppsActivity) activity;
                StrategyTable.TimeRangeRuleItem ruleItem = (StrategyTable.TimeRangeRuleItem) text;
                List ruleApps = (List) payload;
                AllAppsColors ruleColors = (AllAppsColors) listener;
                ruleActivity.RuleItemRow(ruleItem, ruleApps, ruleColors, (j1.o_2) ignoredReceiver, j1.b_2.r(flags | 1));
                return unit;
            case 10:
                BaseStrategyRuleListActivity ruleListActivity = (BaseStrategyRuleListActivity) activity;
                String title = (String) text;
                String subtitle = (String) payload;
                StrategyListColors listColors = (StrategyListColors) listener;
                composer = (j1.o_2) ignoredReceiver;
                changedFlags = j1.b_2.r(flags | 1);
                ruleListActivity.renderTitleRow(title, subtitle, listColors, composer, changedFlags);
                return unit;
            case 11:
                BindChildDeviceActivity bindActivity = (BindChildDeviceActivity) activity;
                String stepText = (String) text;
                app.binddevice.PageColors bindColors = (app.binddevice.PageColors) payload;
                r1.b_2 stepContent = (r1.b_2) listener;
                // A fixed 3079 goes to j1.b_2.r here whatever flags holds, because flags itself is
                // passed as renderStepSection's first argument.
                changedFlags = j1.b_2.r(3079);
                bindActivity.renderStepSection(flags, stepText, bindColors, stepContent, (j1.o_2) ignoredReceiver, changedFlags);
                return unit;
            // Reached by any mode other than 0 through 11, for instance 12 or -1. An out-of-range
            // mode therefore renders a step label with these casts instead of failing on the
            // switch.
            default:
                BindChildDeviceActivity labelActivity = (BindChildDeviceActivity) activity;
                String labelText = (String) text;
                app.binddevice.PageColors labelColors = (app.binddevice.PageColors) payload;
                androidx.compose.ui.Modifier labelSettings = (androidx.compose.ui.Modifier) listener;
                composer = (j1.o_2) ignoredReceiver;
                changedFlags = j1.b_2.r(flags | 1);
                labelActivity.renderStepLabel(labelText, labelColors, labelSettings, composer, changedFlags);
                return unit;
        }
    }
}
