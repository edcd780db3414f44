package app.activity.actions;

import app.coroutine.SettingPolicy;

import com.briteto.parent.familymembers.FamilyMembersActivity;
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity;
import com.briteto.parent.temporaryaccess.TemporaryAccessActivity;
import com.drabelia.mkbase.base.BaseActivity;

import familymembers.ui.ThemePalette;

import g8.ResourceUtils;

import kotlin.Unit;

import j1.ComposeScope;
import j1.ComposeSlots;

import nh.EventTracker;

import v1.SettingsState;

/**
 * Recomposition callback. Kind picks which composable is redrawn, and target, arg and flag are
 * passed back to it unchanged.
 */
public final class ActionLambda implements kotlin.jvm.functions.Function2 {

    public final Object target;

    public final Object arg;

    public final boolean flag;
    public final int kind;

    public final int changed;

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
        // obj is the ComposeScope and obj2 is ignored. Every case ORs bit 1 into the stored
        // changed flags before calling ComposeSlots.updateChangedFlags.
        switch (i) {
            case 0:
                ((TemporaryAccessActivity) obj4).drawActionButton((PageColors) obj3, z, (ComposeScope) obj, ComposeSlots.updateChangedFlags(i2 | 1));
                return unit;
            case 1:
                ResourceUtils.drawSettingsItem(ComposeSlots.updateChangedFlags(i2 | 1), (ComposeScope) obj, (kotlin.jvm.functions.Function0) obj3, (SettingsState) obj4, z);
                return unit;
            case 2:
                EventTracker.render(z, (q3.ContentModel) obj4, (SettingPolicy) obj3, (ComposeScope) obj, ComposeSlots.updateChangedFlags(i2 | 1));
                return unit;
            case 3:
                ((FamilyMembersActivity) obj4).roleLabel(z, (ThemePalette) obj3, (ComposeScope) obj, ComposeSlots.updateChangedFlags(i2 | 1));
                return unit;
            // Every kind above 3 draws the EnableSwitch, so target must be a
            // StrategyRuleEditActivity.
            default:
                ((StrategyRuleEditActivity) obj4).EnableSwitch(z, (kotlin.jvm.functions.Function1) obj3, (ComposeScope) obj, ComposeSlots.updateChangedFlags(i2 | 1));
                return unit;
        }
    }

    /**
     * Fills the same fields as the BaseActivity constructor, but the parameter order is target,
     * arg, then flag.
     */
    public ActionLambda(Object obj, Object obj2, boolean z, int i, int i2) {
        this.kind = i2;
        this.target = obj;
        this.arg = obj2;
        this.flag = z;
        this.changed = i;
    }

    /**
     * Always kind 2, so target is a q3.ContentModel and arg a SettingPolicy.
     */
    public ActionLambda(boolean z, q3.ContentModel content, SettingPolicy settingPolicy, int i) {
        this.kind = 2;
        this.flag = z;
        this.target = content;
        this.arg = settingPolicy;
        this.changed = i;
    }
}
