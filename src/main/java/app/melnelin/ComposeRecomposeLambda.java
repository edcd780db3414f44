/*
 * Replays one of many composable calls, chosen by $$changed, using three captured objects and an
 * int, when invoked with a composer and a changed value; kind 23 instead takes a start and end
 * time pair and edits a rule's usable time ranges. Every constructor fills the same five fields,
 * and the specialised ones fix the kind so the slot types match the casts in invoke. Each branch
 * casts the slots to the types it needs, so a kind paired with the wrong objects fails with
 * ClassCastException only when invoked. Most branches build the changed mask from $flags with bit
 * 0 set; a few use $flags as an ordinary argument.
 */
package app.melnelin;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.e_2;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;
import androidx.lifecycle.compose.LifecycleStartStopEffectScope;

import app.cloud.OssDataHelper;
import app.guard3.AppRequestHelper;
import app.membership.GoogleMembershipActivityCompanion;
import app.push.util.PushHelper;
import app.screenshot.log.ActivityCompanion;
import app.solrador.SiteRuleItemHolder;
import app.strategy.ui.StrategyListColors;
import app.support.AppUtils;

import com.briteto.parent.melnelin.MelneLinActivity;
import com.briteto.parent.melnelin.ChildUnbindUninstallActivity;
import com.briteto.parent.familymembers.FamilyMembersActivity;
import com.briteto.parent.login.model.strategy.RuleUsableTimes;
import com.briteto.parent.login.model.strategy.StrategyTable;
import com.briteto.parent.membership.GoogleMembershipActivity;
import com.briteto.parent.replay.ReplayActivity;
import com.briteto.parent.screenshot.ScreenMonitorActivity;
import com.briteto.parent.siteblocking.SiteBlockingActivity;
import com.briteto.parent.strategy.activity.BaseStrategyRuleListActivity;
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity;
import com.drabelia.mkbase.utils.ToastUtils;
import com.yiqicheng.parental.R;

import r1.b_2;

import kotlin.Unit;

import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;

import members.FamilyMembersPalette;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlin.reflect.KProperty;

import membership.ActionItem;
import membership.MembershipPalette;

import resources.ResourceUtils;

import runtime.ComposeScope;
import runtime.ComposeSlots;

import selection.OffsetProvider;

import strategy.StrategyUtils;

import timepicker.RangeSaveLambda;

import unbindstate.RenderUiState;

import java.util.ArrayList;

/**
 * Recompose callback that re-invokes the composable selected by {@code $$changed}
 * with the captured arguments.
 */
public final class ComposeRecomposeLambda implements Function2 {
    /**
     * Int captured with the call. Most kinds treat it as the changed mask; kinds 6, 10 and 24 pass
     * it as a plain argument, kinds 3 and 4 pass it beside the live changed value, and kind 23
     * uses it as the index of the time range being edited.
     */
    public final int $flags;
    /**
     * Second captured object; its type depends on the kind, for example a ConfirmRequest for kind
     * 0 or a CoroutineScope for kind 23.
     */
    public final Object $onConfirm;
    /**
     * Third captured object, often the palette or the content lambda; kinds 10 and 16 pass it on
     * without a cast.
     */
    public final Object $onDismiss;
    /**
     * First captured object, usually the activity or state that owns the call; kinds 10, 11, 17
     * and 20 pass it on without a cast, so any object is accepted there.
     */
    public final Object $revoked;
    /**
     * Branch selector read only by the switch in invoke; it is never combined into any changed
     * mask.
     */
    public final int $$changed;

    /**
     * Kind picks the branch in invoke. Any value outside 0–24 falls to the default branch, which
     * expects a Modifier, e_2 and the content in the three object slots.
     */
    public ComposeRecomposeLambda(int flags, int defaults, int kind, Object receiver, Object first, Object second) {
        this.$$changed = kind;
        this.$revoked = receiver;
        this.$onConfirm = first;
        this.$flags = flags;
        this.$onDismiss = second;
    }

    /**
     * General form: the caller picks the kind and must supply objects whose types fit that kind's
     * casts in invoke, because nothing is checked here.
     */
    public ComposeRecomposeLambda(int flags, int kind, Object receiver, Object first, Object second) {
        this.$$changed = kind;
        this.$revoked = receiver;
        this.$onConfirm = first;
        this.$onDismiss = second;
        this.$flags = flags;
    }

    /**
     * Fixes kind 8, so invoke casts the slots to TooltipState, MutableState and the content for
     * the tooltip's anchor.
     */
    public ComposeRecomposeLambda(TooltipState switchHolder, MutableState mutableState, b_2 buttonStyle, int flags) {
        this.$$changed = 8;
        this.$revoked = switchHolder;
        this.$onConfirm = mutableState;
        this.$onDismiss = buttonStyle;
        this.$flags = flags;
    }

    /**
     * Fixes kind 25, which has no case of its own, so invoke runs the default branch and passes
     * these three values to PushHelper.Parent_layer.
     */
    public ComposeRecomposeLambda(Modifier settingsState, e_2 runtimeState, b_2 buttonStyle, int flags) {
        this.$$changed = 25;
        b_2 defaultStyle = v0.i_2.a;
        this.$revoked = settingsState;
        this.$onConfirm = runtimeState;
        this.$onDismiss = buttonStyle;
        this.$flags = flags;
    }

    /**
     * Fixes kind 23, the only kind whose invoke arguments are two ints rather than a composer.
     * Flags here is the position of the time range to replace, or a position at or past the end to
     * append.
     */
    public ComposeRecomposeLambda(StrategyRuleEditActivity strategyRuleEditActivity, int flags, CoroutineScope coroutineScope, LazyListState timeState) {
        this.$$changed = 23;
        this.$revoked = strategyRuleEditActivity;
        this.$flags = flags;
        this.$onConfirm = coroutineScope;
        this.$onDismiss = timeState;
    }

    /**
     * Kind 6 keeps flags as a separate trailing argument to ContextMenuColumnBuilder. The changed
     * mask for that call is built from the constant 1 alone.
     */
    public ComposeRecomposeLambda(Modifier settingsState, ContextMenuColors chartData, Function1 onChart, int defaults, int flags) {
        this.$$changed = 6;
        this.$revoked = settingsState;
        this.$onConfirm = chartData;
        this.$onDismiss = onChart;
        this.$flags = flags;
    }

    /**
     * For every kind except 23, first is the ComposeScope and second the boxed changed value.
     * Kinds 3 and 4 forward second, while the others only cast it, so a null or non-Integer there
     * throws.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        // Set only by kind 23: true when the edited index lies past the current ranges, which also
        // decides whether the save coroutine is launched.
        boolean append;
        switch (this.$$changed) {
            case 0:
                MelneLinActivity settingsActivity = (MelneLinActivity) this.$revoked;
                ConfirmRequest confirm = (ConfirmRequest) this.$onConfirm;
                PageColors colors = (PageColors) this.$onDismiss;
                ComposeScope composer = (ComposeScope) first;
                ((Integer) second).intValue();
                AppRequestHelper settingsCompanion = MelneLinActivity.Companion;
                int changed = this.$flags;
                // The captured mask gets bit 0 set before ComposeSlots.changedFlags, so $flags 4
                // becomes 5; the same changed | 1 pattern recurs in most branches below.
                settingsActivity.renderRestrictionDialog(confirm, colors, composer, ComposeSlots.changedFlags(changed | 1));
                return Unit.INSTANCE;
            case 1:
                ChildUnbindUninstallActivity unbindActivity = (ChildUnbindUninstallActivity) this.$revoked;
                ConfirmDialog statusDialog = (ConfirmDialog) this.$onConfirm;
                PageColors2 colors2 = (PageColors2) this.$onDismiss;
                ComposeScope composer2 = (ComposeScope) first;
                ((Integer) second).intValue();
                OssDataHelper helper = ChildUnbindUninstallActivity.helper;
                int changed2 = this.$flags;
                // Kind 1 rebuilds the unbind activity's dialog from the captured ConfirmDialog and
                // PageColors2.
                unbindActivity.renderDialog(statusDialog, colors2, composer2, ComposeSlots.changedFlags(changed2 | 1));
                return Unit.INSTANCE;
            case 2:
                ChildUnbindUninstallActivity unbindActivity2 = (ChildUnbindUninstallActivity) this.$revoked;
                RenderUiState data = (RenderUiState) this.$onConfirm;
                PageColors2 colors3 = (PageColors2) this.$onDismiss;
                ComposeScope composer3 = (ComposeScope) first;
                ((Integer) second).intValue();
                OssDataHelper helper2 = ChildUnbindUninstallActivity.helper;
                int changed3 = this.$flags;
                // Kind 2 redraws the unbind button from the captured RenderUiState.
                unbindActivity2.renderUnbindButton(data, colors3, composer3, ComposeSlots.changedFlags(changed3 | 1));
                return Unit.INSTANCE;
            case 3:
                LifecycleOwner owner = (LifecycleOwner) this.$revoked;
                LifecycleStartStopEffectScope startStopScope = (LifecycleStartStopEffectScope) this.$onConfirm;
                Function1 observerBuilder = (Function1) this.$onDismiss;
                ComposeScope composer4 = (ComposeScope) first;
                int startStopChanged = (Integer) second;
                // No changedFlags here: the live changed value from second goes straight through,
                // $flags is passed separately, and the library call's own result is returned
                // instead of Unit.
                return RecomposeLibraryRestarts.lifecycleStartEffect(owner, startStopScope, observerBuilder, this.$flags, composer4, startStopChanged);
            case 4:
                LifecycleOwner lifecycleOwner = (LifecycleOwner) this.$revoked;
                LifecycleResumePauseEffectScope resumePauseScope = (LifecycleResumePauseEffectScope) this.$onConfirm;
                Function1 function1 = (Function1) this.$onDismiss;
                ComposeScope composer5 = (ComposeScope) first;
                int resumePauseChanged = (Integer) second;
                // Same shape as kind 3, for the resume and pause effect scope.
                return RecomposeLibraryRestarts.lifecycleResumeEffect(lifecycleOwner, resumePauseScope, function1, this.$flags, composer5, resumePauseChanged);
            case 5:
                OffsetProvider callback = (OffsetProvider) this.$revoked;
                Alignment holder = (Alignment) this.$onConfirm;
                b_2 style = (b_2) this.$onDismiss;
                ComposeScope composer6 = (ComposeScope) first;
                ((Integer) second).getClass();
                // Kind 5 casts the slots to OffsetProvider, Alignment and b_2 for
                // ResourceUtils.handlePopup.
                ResourceUtils.handlePopup(callback, holder, style, composer6, ComposeSlots.changedFlags(this.$flags | 1));
                return Unit.INSTANCE;
            case 6:
                Modifier chartState = (Modifier) this.$revoked;
                ContextMenuColors chartData = (ContextMenuColors) this.$onConfirm;
                Function1 onChart = (Function1) this.$onDismiss;
                ComposeScope composer7 = (ComposeScope) first;
                ((Integer) second).getClass();
                // $flags is passed last, after the changed value, rather than folded into the
                // mask.
                RecomposeLibraryRestarts.contextMenuColumnBuilder(chartState, chartData, onChart, composer7, ComposeSlots.changedFlags(1), this.$flags);
                return Unit.INSTANCE;
            case 7:
                ContextMenuColors data2 = (ContextMenuColors) this.$revoked;
                Modifier state2 = (Modifier) this.$onConfirm;
                Function3 style3 = (Function3) this.$onDismiss;
                ComposeScope composer8 = (ComposeScope) first;
                ((Integer) second).getClass();
                // Kind 7 holds the kind 6 types in the opposite slots, ContextMenuColors first and
                // Modifier second, with a Function3 as the content.
                RecomposeLibraryRestarts.contextMenuColumn(data2, state2, style3, composer8, ComposeSlots.changedFlags(this.$flags | 1));
                return Unit.INSTANCE;
            case 8:
                TooltipState holder2 = (TooltipState) this.$revoked;
                MutableState mutableState = (MutableState) this.$onConfirm;
                Function2 button = (Function2) this.$onDismiss;
                ComposeScope composer9 = (ComposeScope) first;
                ((Integer) second).getClass();
                // Kind 8 passes the tooltip's state holders and anchor content with the changed |
                // 1 mask.
                RecomposeLibraryRestarts.tooltipAnchor(holder2, mutableState, button, composer9, ComposeSlots.changedFlags(this.$flags | 1));
                return Unit.INSTANCE;
            case 9:
                GoogleMembershipActivity membershipActivity = (GoogleMembershipActivity) this.$revoked;
                ActionItem item = (ActionItem) this.$onConfirm;
                MembershipPalette colors4 = (MembershipPalette) this.$onDismiss;
                ComposeScope composer10 = (ComposeScope) first;
                ((Integer) second).intValue();
                GoogleMembershipActivityCompanion membershipCompanion = GoogleMembershipActivity.Companion;
                int changed6 = this.$flags;
                // Kind 9 redraws one membership benefit row from an ActionItem and a
                // MembershipPalette.
                membershipActivity.benefitItem(item, colors4, composer10, ComposeSlots.changedFlags(changed6 | 1));
                return Unit.INSTANCE;
            case 10:
                Object sliderState = this.$revoked;
                ComposeScope composer11 = (ComposeScope) first;
                ((Integer) second).getClass();
                // As in kind 6, the mask comes from the constant 1. $flags travels between the two
                // objects as a plain argument, with $onDismiss after it, and neither object is
                // cast.
                int sliderChanged = ComposeSlots.changedFlags(1);
                RecomposeLibraryRestarts.skippableItem(sliderState, this.$onConfirm, this.$flags, this.$onDismiss, composer11, sliderChanged);
                return Unit.INSTANCE;
            case 11:
                Object chipRenderer = this.$revoked;
                Function2 style4 = (Function2) this.$onDismiss;
                ComposeScope composer12 = (ComposeScope) first;
                ((Integer) second).getClass();
                // Kinds 11 and 17 make the same saveableStateProvider call, and the first two
                // slots are passed without a cast.
                RecomposeLibraryRestarts.saveableStateProvider(chipRenderer, this.$onConfirm, style4, composer12, ComposeSlots.changedFlags(this.$flags | 1));
                return Unit.INSTANCE;
            case 12:
                FamilyMembersActivity familyActivity = (FamilyMembersActivity) this.$revoked;
                familymembers.ui.ConfirmRequest confirm2 = (familymembers.ui.ConfirmRequest) this.$onConfirm;
                FamilyMembersPalette colors5 = (FamilyMembersPalette) this.$onDismiss;
                ComposeScope composer13 = (ComposeScope) first;
                ((Integer) second).intValue();
                ActivityCompanion familyCompanion = FamilyMembersActivity.Companion;
                int changed8 = this.$flags;
                // Kind 12 uses the familymembers ConfirmRequest, a different type from the
                // ConfirmRequest in kind 0.
                familyActivity.confirmDialog(confirm2, colors5, composer13, ComposeSlots.changedFlags(changed8 | 1));
                return Unit.INSTANCE;
            case 13:
                ReplayActivity replayActivity = (ReplayActivity) this.$revoked;
                app.replay.PageColors colors6 = (app.replay.PageColors) this.$onConfirm;
                Modifier state3 = (Modifier) this.$onDismiss;
                ComposeScope composer14 = (ComposeScope) first;
                ((Integer) second).getClass();
                ActivityCompanion replayCompanion = ReplayActivity.Companion;
                int changed9 = this.$flags;
                // Kind 13 keeps the palette in $onConfirm and the Modifier in $onDismiss, the
                // reverse of kinds such as 0 and 1, where the palette sits in the third slot.
                replayActivity.ItemList(colors6, state3, composer14, ComposeSlots.changedFlags(changed9 | 1));
                return Unit.INSTANCE;
            case 14:
                ScreenMonitorActivity monitorActivity = (ScreenMonitorActivity) this.$revoked;
                String label = (String) this.$onConfirm;
                Function0 onClick = (Function0) this.$onDismiss;
                ComposeScope composer15 = (ComposeScope) first;
                ((Integer) second).intValue();
                ActivityCompanion retryPolicy = ScreenMonitorActivity.retryPolicy;
                int changed10 = this.$flags;
                // Kind 14 re-renders a labelled action button together with its click handler.
                monitorActivity.ActionButton(label, onClick, composer15, ComposeSlots.changedFlags(changed10 | 1));
                return Unit.INSTANCE;
            case 15:
                TextLinkScope selectionState = (TextLinkScope) this.$revoked;
                Object[] handles = (Object[]) this.$onConfirm;
                Function1 onHandle = (Function1) this.$onDismiss;
                ComposeScope composer16 = (ComposeScope) first;
                ((Integer) second).intValue();
                // Kind 15 needs $onConfirm to be an Object[]; a List in that slot fails the cast.
                RecomposeLibraryRestarts.styleAnnotation(selectionState, handles, onHandle, composer16, ComposeSlots.changedFlags(this.$flags | 1));
                return Unit.INSTANCE;
            case 16:
                b_2 content = (b_2) this.$revoked;
                ComposeScope composer17 = (ComposeScope) first;
                ((Integer) second).intValue();
                // Unlike the other branches, bit 0 is set after ComposeSlots.changedFlags instead
                // of before it, and the two remaining slots go to the content as its first two
                // arguments without casts.
                content.invoke(this.$onConfirm, this.$onDismiss, composer17, ComposeSlots.changedFlags(this.$flags) | 1);
                return Unit.INSTANCE;
            case 17:
                Object progressRenderer = this.$revoked;
                Function2 style5 = (Function2) this.$onDismiss;
                ComposeScope composer18 = (ComposeScope) first;
                ((Integer) second).getClass();
                // Same call as kind 11, with its own captured objects.
                RecomposeLibraryRestarts.saveableStateProvider(progressRenderer, this.$onConfirm, style5, composer18, ComposeSlots.changedFlags(this.$flags | 1));
                return Unit.INSTANCE;
            case 18:
                SiteBlockingActivity siteActivity = (SiteBlockingActivity) this.$revoked;
                StrategyTable.SiteRuleItem item2 = (StrategyTable.SiteRuleItem) this.$onConfirm;
                app.solrador.PageColors colors7 = (app.solrador.PageColors) this.$onDismiss;
                ComposeScope composer19 = (ComposeScope) first;
                ((Integer) second).intValue();
                AppUtils siteCompanion = SiteBlockingActivity.companion;
                int changed12 = this.$flags;
                // Kind 18 shows the delete dialog for one site rule, using the site blocking
                // palette.
                siteActivity.DeleteRuleDialog(item2, colors7, composer19, ComposeSlots.changedFlags(changed12 | 1));
                return Unit.INSTANCE;
            case 19:
                SiteBlockingActivity siteActivity2 = (SiteBlockingActivity) this.$revoked;
                SiteRuleItemHolder section = (SiteRuleItemHolder) this.$onConfirm;
                app.solrador.PageColors colors8 = (app.solrador.PageColors) this.$onDismiss;
                ComposeScope composer20 = (ComposeScope) first;
                ((Integer) second).intValue();
                AppUtils siteCompanion2 = SiteBlockingActivity.companion;
                int changed13 = this.$flags;
                // Kind 19 renders a SiteRuleItemHolder section with the same palette type.
                siteActivity2.RenderContent(section, colors8, composer20, ComposeSlots.changedFlags(changed13 | 1));
                return Unit.INSTANCE;
            case 20:
                Object listState = this.$revoked;
                Object listItem = this.$onConfirm;
                Function0 function0 = (Function0) this.$onDismiss;
                ComposeScope composer21 = (ComposeScope) first;
                ((Integer) second).getClass();
                // Kind 20 passes the list state and item without casts, with a Function0 as the
                // action.
                RecomposeLibraryRestarts.openContextMenu(listState, listItem, function0, composer21, ComposeSlots.changedFlags(this.$flags | 1));
                return Unit.INSTANCE;
            case 21:
                BaseStrategyRuleListActivity ruleListActivity = (BaseStrategyRuleListActivity) this.$revoked;
                StrategyTable.TimeRangeRuleItem rule = (StrategyTable.TimeRangeRuleItem) this.$onConfirm;
                StrategyListColors colors9 = (StrategyListColors) this.$onDismiss;
                ComposeScope composer22 = (ComposeScope) first;
                ((Integer) second).intValue();
                KProperty[] properties = BaseStrategyRuleListActivity.delegatedProperties;
                int changed15 = this.$flags;
                // Kinds 21 and 22 redraw parts of the strategy rule list: a TimeRangeRuleItem
                // header here, a title string in the next case.
                ruleListActivity.RuleHeader(rule, colors9, composer22, ComposeSlots.changedFlags(changed15 | 1));
                return Unit.INSTANCE;
            case 22:
                BaseStrategyRuleListActivity ruleListActivity2 = (BaseStrategyRuleListActivity) this.$revoked;
                String title = (String) this.$onConfirm;
                StrategyListColors colors10 = (StrategyListColors) this.$onDismiss;
                ComposeScope composer23 = (ComposeScope) first;
                ((Integer) second).intValue();
                KProperty[] properties2 = BaseStrategyRuleListActivity.delegatedProperties;
                int changed16 = this.$flags;
                ruleListActivity2.RuleSummaryText(title, colors10, composer23, ComposeSlots.changedFlags(changed16 | 1));
                return Unit.INSTANCE;
            case 23:
                StrategyRuleEditActivity editActivity = (StrategyRuleEditActivity) this.$revoked;
                CoroutineScope scope = (CoroutineScope) this.$onConfirm;
                LazyListState timeState = (LazyListState) this.$onDismiss;
                // Here first and second are the chosen start and end values, which are formatted
                // below with StrategyUtils.formatMinutes.
                int startTime = (Integer) first;
                int endTime = (Integer) second;
                // An end equal to the start is rejected as well: 600 and 600 only show the toast
                // and leave the ranges unchanged.
                if (startTime >= endTime) {
                    AppUtils factory = StrategyRuleEditActivity.factory;
                    ToastUtils.show(editActivity.getString(R.string.strategy_end_after_start));
                } else {
                    SnapshotStateList ranges = editActivity.getUsableTimeRanges();
                    // Taken from $flags, the position fixed when this callback was built.
                    int rangeIndex = this.$flags;
                    // An index past the end adds a new range instead of replacing one
                    if (rangeIndex < ranges.size()) {
                        append = false;
                    } else {
                        append = true;
                    }
                    // With two ranges, index 2 appends a new third range before merging, while
                    // index 1 replaces the second one.
                    RuleUsableTimes newRange = StrategyUtils.createUsableTimes(StrategyUtils.formatMinutes(startTime), StrategyUtils.formatMinutes(endTime));
                    if (append) {
                        ranges.add(newRange);
                    } else {
                        ranges.set(rangeIndex, newRange);
                    }
                    // The merged result replaces the contents in place through clear and addAll,
                    // so the SnapshotStateList returned by getUsableTimeRanges stays the same
                    // instance.
                    ArrayList optimized = StrategyUtils.mergeTimeRanges(ranges);
                    ranges.clear();
                    ranges.addAll(optimized);
                    ((MutableState) editActivity.getSelectedTimeSlotIndex()).setValue(null);
                    // The RangeSaveLambda coroutine on the captured scope starts only after an
                    // append; a replacement only updates the list and clears the selected slot.
                    if (append) {
                        CoroutineLauncher.launch(scope, null, new RangeSaveLambda(timeState, null), 3);
                    }
                }
                return Unit.INSTANCE;
            case 24:
                StrategyRuleEditActivity editActivity2 = (StrategyRuleEditActivity) this.$revoked;
                String label2 = (String) this.$onConfirm;
                Modifier state4 = (Modifier) this.$onDismiss;
                ComposeScope composer24 = (ComposeScope) first;
                ((Integer) second).getClass();
                AppUtils factory2 = StrategyRuleEditActivity.factory;
                int chipChanged = ComposeSlots.changedFlags(1);
                // Kind 24 hands $flags to WeekDayChip as its second argument and builds the mask
                // from the constant 1.
                editActivity2.WeekDayChip(label2, this.$flags, state4, composer24, chipChanged);
                return Unit.INSTANCE;
            // Renders through PushHelper.Parent_layer with the changed | 1 mask.
            default:
                Modifier state5 = (Modifier) this.$revoked;
                e_2 runtimeState = (e_2) this.$onConfirm;
                b_2 defaultStyle = v0.i_2.a;
                b_2 style6 = (b_2) this.$onDismiss;
                ComposeScope composer25 = (ComposeScope) first;
                ((Integer) second).getClass();
                PushHelper.Parent_layer(state5, runtimeState, style6, composer25, ComposeSlots.changedFlags(this.$flags | 1));
                return Unit.INSTANCE;
        }
    }
}
