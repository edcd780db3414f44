/*
 * Packs the arguments for one of five composable draw calls into one Function2, so the call can be
 * made later with a composer. The kind field selects the call, and target, arg and flag are cast
 * to that call's parameter types. invoke takes the composer as its first argument and returns
 * Unit. Case 0 passes the composer as it is, and every other case wraps it with
 * ComposersKt.composerOf. The two general constructors take kind explicitly, and the third always
 * sets it to 2.
 */
package app.activity.actions;

import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.style.ResolvedTextDirection;

import com.briteto.parent.familymembers.FamilyMembersActivity;
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity;
import com.briteto.parent.temporaryaccess.TemporaryAccessActivity;
import com.drabelia.mkbase.base.BaseActivity;

import familymembers.ui.FamilyMembersPalette;

import kotlin.Unit;

import j1.ComposeSlots;

import j1.ComposersKt;

public final class ActionLambda implements kotlin.jvm.functions.Function2 {

    /**
     * First receiver or argument of the call. Its runtime type depends on kind: an activity, a
     * Modifier or a ResolvedTextDirection. A mismatch fails with ClassCastException inside invoke.
     */
    public final Object target;

    /**
     * Second argument, cast per kind to PageColors, Function0, TextFieldSelectionManager,
     * FamilyMembersPalette or Function1.
     */
    public final Object arg;

    public final boolean flag;
    /**
     * Kinds 0 to 3 pick a specific call, and any other value, including negatives, falls to the
     * default branch.
     */
    public final int kind;

    /**
     * Changed flags captured from the creating call. invoke never forwards them raw; for example,
     * 4 reaches updateChangedFlags as 5.
     */
    public final int changed;

    /**
     * Argument order here is target, flag, arg, while the general constructor below takes target,
     * arg, flag, so swapping them silently mixes up the fields.
     */
    public ActionLambda(BaseActivity baseActivity, boolean z, Object obj, int i, int i2) {
        this.kind = i2;
        this.target = baseActivity;
        this.flag = z;
        this.arg = obj;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        int i2 = this.changed;
        Object obj3 = this.arg;
        boolean z = this.flag;
        Object obj4 = this.target;
        // obj is the composer and obj2 is ignored. Every case ORs bit 1 into the stored
        // changed flags before calling ComposeSlots.updateChangedFlags.
        switch (i) {
            // The drawActionButton call gets the untouched composer object rather than a
            // composerOf result.
            case 0:
                ((TemporaryAccessActivity) obj4).drawActionButton((PageColors) obj3, z, obj, ComposeSlots.updateChangedFlags(i2 | 1));
                return unit;
            case 1:
                // Foundation's selection handle icon (modifier, iconVisible, isLeft).
                AndroidSelectionHandles_androidKt.SelectionHandleIcon((Modifier) obj4, (kotlin.jvm.functions.Function0) obj3, z, ComposersKt.composerOf(obj), ComposeSlots.updateChangedFlags(i2 | 1));
                return unit;
            case 2:
                // Foundation's text field selection handle (isStartHandle, direction, manager).
                TextFieldSelectionManagerKt.TextFieldSelectionHandle(z, (ResolvedTextDirection) obj4, (TextFieldSelectionManager) obj3, ComposersKt.composerOf(obj), ComposeSlots.updateChangedFlags(i2 | 1));
                return unit;
            // RoleTag receives only the palette's getColors() result, not the palette itself.
            case 3:
                ((FamilyMembersActivity) obj4).RoleTag(z, ((FamilyMembersPalette) obj3).getColors(), ComposersKt.composerOf(obj), ComposeSlots.updateChangedFlags(i2 | 1));
                return unit;
            // Every kind above 3 draws the ToggleSwitch, so target must be a
            // StrategyRuleEditActivity.
            default:
                ((StrategyRuleEditActivity) obj4).ToggleSwitch(z, (kotlin.jvm.functions.Function1) obj3, ComposersKt.composerOf(obj), ComposeSlots.updateChangedFlags(i2 | 1));
                return unit;
        }
    }

    public ActionLambda(Object obj, Object obj2, boolean z, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.arg = obj2;
        this.flag = z;
        this.changed = i;
    }

    /**
     * Always kind 2, so target is the text direction and arg the text field's selection manager.
     */
    public ActionLambda(boolean z, ResolvedTextDirection content, TextFieldSelectionManager settingPolicy, int i) {
        this.kind = 2;
        this.flag = z;
        this.target = content;
        this.arg = settingPolicy;
        this.changed = i;
    }
}
