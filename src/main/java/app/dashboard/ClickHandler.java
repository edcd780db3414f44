/*
 * Click listener for the dashboard fragment: action 0 opens the dashboard settings screen, and any
 * other action asks the fragment to show its date dialog.
 */
package app.dashboard;

import android.content.Intent;

import com.briteto.parent.dashboard.DashboradSettingActivity;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {

    public final int action;
    public final DashboardFragment fragment;

    public ClickHandler(DashboardFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public void  onClick(View view) {
        switch (action) {
            case 0:
                // requireContext throws if the fragment is not attached, so a click arriving after
                // detach fails here.
                fragment.startActivity(new Intent(fragment.requireContext(), DashboradSettingActivity.class));
                break;
            default:
                fragment.showDateDialog();
                break;
        }
    }
}
