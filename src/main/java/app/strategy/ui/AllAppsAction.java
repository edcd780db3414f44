package app.strategy.ui;

import android.content.Intent;

import com.briteto.parent.strategy.activity.AllAppsActivity;
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity;
import com.yiqicheng.parental.R;

import j1.n2_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

/**
 * kind picks the action; only kind 0 returns a value, and every other kind returns unit.
 */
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
        hk.y_2 emptySet = hk.y_2.b;
        gk.b0_2 unit = gk.b0_2.a;
        AllAppsActivity allAppsActivity = this.activity;
        // kind selects which screen action this callback performs
        switch (i2) {
            case 0:
                rf.a_2 activityHelper = AllAppsActivity.companion;
                // A missing select_mode extra counts as false.
                return Boolean.valueOf(allAppsActivity.getIntent().getBooleanExtra("select_mode", false));
            case 1:
                rf.a_2 activityHelper2 = AllAppsActivity.companion;
                ((n2_2) allAppsActivity.searchQuery).setValue("");
                return unit;
            // Kinds 2 and 6, 3 and 9, and 4 and 8 behave the same.
            case 2:
                rf.a_2 activityHelper3 = AllAppsActivity.companion;
                allAppsActivity.setRulesPanelVisible(false);
                return unit;
            case 3:
                rf.a_2 activityHelper4 = AllAppsActivity.companion;
                ((n2_2) allAppsActivity.showLimitNotice).setValue(Boolean.FALSE);
                return unit;
            case 4:
                rf.a_2 activityHelper5 = AllAppsActivity.companion;
                ((n2_2) allAppsActivity.detailPackage).setValue(null);
                return unit;
            case 5:
                rf.a_2 activityHelper6 = AllAppsActivity.companion;
                // Select mode returns the selection to the caller as RESULT_OK (-1) and finishes;
                // otherwise an empty selection only shows a message.
                if (allAppsActivity.isSelectMode()) {
                    // The set is copied into an ArrayList because putStringArrayListExtra takes an
                    // ArrayList.
                    allAppsActivity.setResult(-1, new Intent().putStringArrayListExtra("result_selected_packages", new ArrayList((Collection) allAppsActivity.getSelectedPackages())));
                    allAppsActivity.finish();
                } else if (allAppsActivity.getSelectedPackages().isEmpty()) {
                    com.drabelia.mkbase.utils.m_2.c(allAppsActivity.getString(R.string.strategy_all_apps_select_first));
                } else {
                    ((n2_2) allAppsActivity.draftText).setValue("");
                    allAppsActivity.setRulesPanelVisible(true);
                }
                return unit;
            case 6:
                rf.a_2 activityHelper7 = AllAppsActivity.companion;
                allAppsActivity.setRulesPanelVisible(false);
                return unit;
            case 7:
                rf.a_2 activityHelper8 = AllAppsActivity.companion;
                if (allAppsActivity.getSelectedPackages().isEmpty()) {
                    com.drabelia.mkbase.utils.m_2.c(allAppsActivity.getString(R.string.strategy_all_apps_select_first));
                } else {
                    Set selected = allAppsActivity.getSelectedPackages();
                    // The panel is hidden before the edit screen is launched with the selected
                    // packages.
                    allAppsActivity.setRulesPanelVisible(false);
                    s3.c_2 launcher = StrategyRuleEditActivity.factory;
                    launcher.getClass();
                    s3.c_2.C(allAppsActivity, false, null, (Collection) selected);
                }
                return unit;
            case 8:
                rf.a_2 activityHelper9 = AllAppsActivity.companion;
                ((n2_2) allAppsActivity.detailPackage).setValue(null);
                return unit;
            case 9:
                rf.a_2 activityHelper10 = AllAppsActivity.companion;
                ((n2_2) allAppsActivity.showLimitNotice).setValue(Boolean.FALSE);
                return unit;
            // Clears pendingSelection as well as detailPackage, unlike kinds 4 and 8.
            case 10:
                rf.a_2 activityHelper11 = AllAppsActivity.companion;
                ((n2_2) allAppsActivity.pendingSelection).setValue(emptySet);
                ((n2_2) allAppsActivity.detailPackage).setValue(null);
                return unit;
            // Any kind above 10 or below 0 clears the selection and draft and hides the panel.
            default:
                rf.a_2 activityHelper12 = AllAppsActivity.companion;
                ((n2_2) allAppsActivity.selectedPackages).setValue(emptySet);
                ((n2_2) allAppsActivity.draftText).setValue("");
                allAppsActivity.setRulesPanelVisible(false);
                return unit;
        }
    }
}
