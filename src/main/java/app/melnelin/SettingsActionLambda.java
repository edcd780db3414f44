/*
 * Puts six composable calls behind one Compose two-argument function, chosen by kind, with four
 * untyped slots that each case casts to the types it needs. Most kinds forward straight to an
 * activity method or library composable with a fixed changed mask. Kind 2 does its own work: it
 * checks the composer's changed mask, derives the enabled state from an int state, and remembers a
 * click action keyed on the fragment and device. It then builds a text button whose content is
 * another remembered composable. The generic constructor accepts any kind, so the caller must
 * place objects in the slots in the order the chosen case reads them.
 */
package app.melnelin;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.briteto.parent.melnelin.MelneLinActivity;
import com.briteto.parent.login.model.DeviceListModel;
import com.briteto.parent.strategy.activity.AllAppsActivity;
import com.briteto.parent.strategy.activity.BaseStrategyRuleListActivity;

import torsavio.SuperControlScreens;
import app.childcompanion.MelneLinCompanion;
import app.cyreria.MelneLinSnapshot;
import androidx.compose.ui.Modifier;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy;
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState;
import app.strategy.ui.AllAppsColors;
import app.strategy.ui.AppDisplayInfo;
import app.strategy.ui.StrategyListColors;
import app.ui.ActionButtons;
import child.unbind.ChildPermissionItem;
import home.HomeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

/* SettingsActionLambda kinds:
 * 0 MelneLinActivity.renderPermissionItem(item, snapshot, colors, composer, flags)
 * 1 LazyLayout(itemProvider, modifier, prefetchState, measurePolicy, composer, flags)
 * 2 HomeFragment button: enabled while the int state is 0, click action remembered per fragment and device
 * 3 AllAppsActivity.SheetHeader(title, colors, content, composer, flags)
 * 4 BaseStrategyRuleListActivity.StrategyAppRow(title, appInfo, colors, composer, flags)
 * other SuperControlScreens.DeviceStateSummary(first, second, third, fourth, composer, flags)
 */
public final class SettingsActionLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * The slots carry, in order, the arguments listed for each kind above; for kind 1 they are the
     * item provider, modifier, prefetch state and measure policy.
     */
    public final Object fourth;

    /**
     * This constructor stores kind without checking it against the slot types; any kind outside 0
     * to 4, such as 9, runs the device summary branch, which casts all four slots.
     */
    public SettingsActionLambda(Object first, Object second, Object third, Object fourth, int mark, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * This constructor is fixed to kind 2 and fills the slots with the fragment, device model, int
     * state and title, the types the button branch casts to.
     */
    public SettingsActionLambda(HomeFragment homeFragment, DeviceListModel deviceListModel, MutableIntState intState, String title) {
        this.kind = 2;
        this.first = homeFragment;
        this.second = deviceListModel;
        this.third = intState;
        this.fourth = title;
    }

    @Override
    public final Object invoke(Object control, Object mark) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0: {
                MelneLinActivity activity = (MelneLinActivity) first;
                ChildPermissionItem item = (ChildPermissionItem) second;
                MelneLinSnapshot snapshot = (MelneLinSnapshot) third;
                PageColors colors = (PageColors) fourth;
                Composer control0 = (Composer) control;
                ((Integer) mark).intValue();
                MelneLinCompanion companion = MelneLinActivity.companion;
                // The value 65 has bits 0 and 6 set (64 + 1) and goes through updateChangedFlags
                // as the mask for renderPermissionItem.
                activity.renderPermissionItem(item, snapshot, colors, control0, RecomposeScopeImplKt.updateChangedFlags(65));
                return unit;
            }
            case 1: {
                Function0 callback = (Function0) first;
                Modifier callback0 = (Modifier) second;
                LazyLayoutPrefetchState callback1 = (LazyLayoutPrefetchState) third;
                LazyLayoutMeasurePolicy callback2 = (LazyLayoutMeasurePolicy) fourth;
                Composer control0 = (Composer) control;
                ((Integer) mark).intValue();
                LazyLayoutKt.LazyLayout(callback, callback0, callback1, callback2, control0, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return unit;
            }
            case 2: {
                HomeFragment homeFragment = (HomeFragment) first;
                DeviceListModel deviceListModel = (DeviceListModel) second;
                MutableIntState editUsername = (MutableIntState) third;
                String currentCidOrMobile = (String) fourth;
                Composer control0 = (Composer) control;
                int mark0 = (Integer) mark;
                // A mask of 2 gives cond false and base 0, and a mask of 3 gives cond true and
                // base 1; when shouldExecute returns false, the group is skipped.
                boolean cond = (mark0 & 3) != 2;
                int base = mark0 & 1;
                Composer composer = control0;
                if (composer.shouldExecute(cond, base)) {
                    // The button is enabled only while the int state holds 0; a value of 1
                    // disables it, and the text content still reads the same state.
                    boolean enabled = editUsername.getIntValue() == 0;
                    // The non-short-circuit | runs both changedInstance calls every time, so the
                    // composer checks both the fragment and the device model on each pass.
                    boolean changed = composer.changedInstance(homeFragment) | composer.changedInstance(deviceListModel);
                    Object onClick = composer.rememberedValue();
                    // rebuild the click action when the fragment or device changed
                    if (changed || onClick == Composer.Companion.getEmpty()) {
                        // ActionDispatcher kind 24 receives the fragment and device model; storing
                        // it with updateRememberedValue lets later passes reuse the same instance
                        // while neither changes.
                        onClick = new ActionDispatcher(24, homeFragment, deviceListModel);
                        composer.updateRememberedValue(onClick);
                    }
                    // The button text comes from ScreenContentLambda kind 9, built with the title
                    // string and the int state and remembered by the composer under a fixed key.
                    ActionButtons.TextButton((Function0) onClick, null, enabled, null, null, null,
                            lambdas.ComposableLambdas.rememberComposableLambda(-1211296862, new ScreenContentLambda(9, currentCidOrMobile, editUsername), composer),
                            composer, 805306368, 506);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                AllAppsActivity activity = (AllAppsActivity) first;
                String title = (String) second;
                AllAppsColors colors = (AllAppsColors) third;
                Function0 content = (Function0) fourth;
                Composer control0 = (Composer) control;
                ((Integer) mark).intValue();
                activity.SheetHeader(title, colors, content, control0, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            case 4: {
                BaseStrategyRuleListActivity activity = (BaseStrategyRuleListActivity) first;
                String title = (String) second;
                // Slot three is cast to AppDisplayInfo and slot four to StrategyListColors, in the
                // order StrategyAppRow takes them after the title.
                AppDisplayInfo colors = (AppDisplayInfo) third;
                StrategyListColors content = (StrategyListColors) fourth;
                Composer control0 = (Composer) control;
                ((Integer) mark).intValue();
                KProperty[] kPropertyArr = BaseStrategyRuleListActivity.delegatedProperties;
                activity.StrategyAppRow(title, colors, content, control0, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
            default: {
                String callback = (String) first;
                String callback0 = (String) second;
                Boolean callback1 = (Boolean) third;
                Boolean callback2 = (Boolean) fourth;
                Composer control0 = (Composer) control;
                ((Integer) mark).intValue();
                // Slots one and two are cast to String and slots three and four to Boolean; a null
                // slot passes the cast as null and is handed on unchanged.
                SuperControlScreens.DeviceStateSummary(callback, callback0, callback1, callback2, control0, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
            }
        }
    }
}
