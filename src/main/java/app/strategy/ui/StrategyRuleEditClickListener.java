/*
 * Click handler for StrategyRuleEditActivity whose kind, set at construction, picks the action.
 * Kind 0 runs the activity's onBackPressedSupport, and any other kind sets showDeleteDialog to
 * true.
 */
package app.strategy.ui;

import android.view.View;

import com.briteto.parent.strategy.activity.StrategyRuleEditActivity;


public final class StrategyRuleEditClickListener implements View.OnClickListener {
    public final int kind;
    public final StrategyRuleEditActivity activity;

    public StrategyRuleEditClickListener(StrategyRuleEditActivity activity, int i2) {
        this.kind = i2;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i2 = this.kind;
        StrategyRuleEditActivity strategyRuleEditActivity = this.activity;
        switch (i2) {
            case 0:
                app.support.AppUtils launcher = StrategyRuleEditActivity.factory;
                strategyRuleEditActivity.onBackPressedSupport();
                break;
            // Any value other than 0 lands here, so only 0 leads back. This branch only raises the
            // dialog flag and deletes nothing itself.
            default:
                app.support.AppUtils launcher2 = StrategyRuleEditActivity.factory;
                strategyRuleEditActivity.setShowDeleteDialog(true);
                break;
        }
    }
}
