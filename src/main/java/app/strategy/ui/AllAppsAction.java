/*
 * Zero-argument callback for the all-apps screen whose kind, fixed at construction, picks one
 * action on AllAppsActivity. Most kinds reset one piece of screen state, such as the search query,
 * rules panel, limit notice or detail package, and return Unit. Kind 0 instead returns whether the
 * launching intent asked for select mode, and kinds 5 and 7 act on the current package selection.
 * Several kinds share behavior: 2 and 6 both hide the rules panel, 3 and 9 hide the limit notice,
 * and 4 and 8 clear the detail package.
 */
package app.strategy.ui;

import android.content.Intent;

import com.briteto.parent.strategy.activity.AllAppsActivity;
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity;
import com.yiqicheng.parental.R;


import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public final class AllAppsAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final AllAppsActivity activity;

    public AllAppsAction(AllAppsActivity allAppsActivity, int i2) {
        this.kind = i2;
        this.activity = allAppsActivity;
    }

    @Override
    public final Object invoke() {
        int i2 = this.kind;
        // One empty set serves both kind 10 and the default branch, so both clear their state to
        // the same immutable value.
        Set emptySet = java.util.Collections.emptySet();
        kotlin.Unit unit = gk.b0_2.a;
        AllAppsActivity allAppsActivity = this.activity;
        // kind selects which screen action this callback performs
        switch (i2) {
            case 0:
                AllAppsActivity.Companion activityHelper = AllAppsActivity.Companion;
                // False when the intent carries no select_mode extra.
                return Boolean.valueOf(allAppsActivity.getIntent().getBooleanExtra("select_mode", false));
            case 1:
                AllAppsActivity.Companion activityHelper2 = AllAppsActivity.Companion;
                allAppsActivity.setSearchQuery("");
                return unit;
            case 2:
                AllAppsActivity.Companion activityHelper3 = AllAppsActivity.Companion;
                allAppsActivity.setRulesPanelVisible(false);
                return unit;
            case 3:
                AllAppsActivity.Companion activityHelper4 = AllAppsActivity.Companion;
                allAppsActivity.setShowLimitNotice(false);
                return unit;
            case 4:
                AllAppsActivity.Companion activityHelper5 = AllAppsActivity.Companion;
                allAppsActivity.setDetailPackage(null);
                return unit;
            case 5:
                AllAppsActivity.Companion activityHelper6 = AllAppsActivity.Companion;
                // Three outcomes. In select mode the selection goes back to the caller with result
                // code -1 (RESULT_OK) and the screen closes. Otherwise an empty selection shows a
                // toast, and a non-empty one clears the draft and opens the rules panel.
                if (allAppsActivity.isSelectMode()) {
                    // Copied into an ArrayList because putStringArrayListExtra accepts only that
                    // type.
                    allAppsActivity.setResult(-1, new Intent().putStringArrayListExtra("result_selected_packages", new ArrayList((Collection) allAppsActivity.getSelectedPackages())));
                    allAppsActivity.finish();
                } else if (allAppsActivity.getSelectedPackages().isEmpty()) {
                    com.drabelia.mkbase.utils.ToastUtils.show(allAppsActivity.getString(R.string.strategy_all_apps_select_first));
                } else {
                    allAppsActivity.setDraftText("");
                    allAppsActivity.setRulesPanelVisible(true);
                }
                return unit;
            case 6:
                AllAppsActivity.Companion activityHelper7 = AllAppsActivity.Companion;
                allAppsActivity.setRulesPanelVisible(false);
                return unit;
            case 7:
                AllAppsActivity.Companion activityHelper8 = AllAppsActivity.Companion;
                if (allAppsActivity.getSelectedPackages().isEmpty()) {
                    com.drabelia.mkbase.utils.ToastUtils.show(allAppsActivity.getString(R.string.strategy_all_apps_select_first));
                } else {
                    Set selected = allAppsActivity.getSelectedPackages();
                    allAppsActivity.setRulesPanelVisible(false);
                    app.support.AppUtils launcher = StrategyRuleEditActivity.factory;
                    // getClass() throws NullPointerException here if the factory field is null,
                    // before the editor is opened.
                    launcher.getClass();
                    app.support.AppUtils.openStrategyRuleEdit(allAppsActivity, false, null, (Collection) selected);
                }
                return unit;
            case 8:
                AllAppsActivity.Companion activityHelper9 = AllAppsActivity.Companion;
                allAppsActivity.setDetailPackage(null);
                return unit;
            case 9:
                AllAppsActivity.Companion activityHelper10 = AllAppsActivity.Companion;
                allAppsActivity.setShowLimitNotice(false);
                return unit;
            case 10:
                AllAppsActivity.Companion activityHelper11 = AllAppsActivity.Companion;
                allAppsActivity.setPendingSelection(emptySet);
                allAppsActivity.setDetailPackage(null);
                return unit;
            // Reached for kind 11 and any other value outside 0 to 10: clears the selection and
            // the draft and hides the rules panel.
            default:
                AllAppsActivity.Companion activityHelper12 = AllAppsActivity.Companion;
                allAppsActivity.setSelectedPackages(emptySet);
                allAppsActivity.setDraftText("");
                allAppsActivity.setRulesPanelVisible(false);
                return unit;
        }
    }
}
