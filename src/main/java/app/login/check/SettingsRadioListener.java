/*
 * Radio group listener shared by three settings screens and chosen by mode. Mode 0 drives theme
 * selection, 1 drives the dashboard app-use filter, and any other value drives the location upload
 * interval. activity is cast to the screen that matches mode, so a mismatched pair throws
 * ClassCastException on the first check. Each branch compares the checked id against known ids and
 * ignores unknown ids. The theme and filter branches write only when the chosen value differs from
 * the stored one.
 */
package app.login.check;

import android.widget.RadioGroup;

import androidx.lifecycle.MutableLiveData;

import app.ThemeHelper;
import app.dashboard.DashboardFilterSettings;

import com.briteto.parent.dashboard.DashboradSettingActivity;
import com.briteto.parent.location.LocationSettingActivity;
import com.briteto.parent.me.AppSettingActivity;
import com.briteto.parent.me.model.UserAppConfigModel;
import com.briteto.parent.me.viewmodel.AppSettingMgr;
import com.drabelia.mkbase.base.BaseActivity;
import com.drabelia.mkbase.utils.ToastUtils;
import com.yiqicheng.parental.R;

public final class SettingsRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    public final BaseActivity activity;

    public SettingsRadioListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (mode) {
            case 0: {
                AppSettingActivity appSettingActivity = (AppSettingActivity) activity;
                MutableLiveData<Boolean> pending = appSettingActivity.pendingLiveData;
                SettingsDelegates pref = AppSettingActivity.COMPANION_HELPER;
                // For each theme button the stored theme setting and the night mode value are set
                // together: rbThemeType0 gives 0 and -1, rbThemeType1 gives 1 and 1, and
                // rbThemeType2 gives 2 and 2.
                if (checkedId == R.id.rbThemeType0) {
                    AppSettingMgr.Companion companion = AppSettingMgr.Companion;
                    UserAppConfigModel model = companion.getInstance().getUserAppConfigModel();
                    // A missing config model does not stop the change, because the early return
                    // needs a non-null model already at 0. Otherwise night mode is applied and
                    // both live values are raised, even if getUserAppConfigModel still returns
                    // null.
                    if (model != null && model.getThemeSetting() == 0) {
                        return;
                    }
                    UserAppConfigModel model2 = companion.getInstance().getUserAppConfigModel();
                    if (model2 != null) {
                        model2.setThemeSetting(0);
                    }
                    ThemeHelper.setNightMode(-1);
                    // After the night mode switch, the home theme flag and this screen's pending
                    // flag are both set to TRUE. updateUserAppConfigModel(null) runs last, after
                    // the model already holds the new value.
                    companion.getInstance().getThemeSettingHomeLiveData().setValue(Boolean.TRUE);
                    pending.setValue(Boolean.TRUE);
                    companion.getInstance().updateUserAppConfigModel(null);
                } else if (checkedId == R.id.rbThemeType1) {
                    AppSettingMgr.Companion companion = AppSettingMgr.Companion;
                    UserAppConfigModel model = companion.getInstance().getUserAppConfigModel();
                    // Same check as for rbThemeType0, written the other way round: proceed when
                    // there is no model or it holds a different setting. An equal setting returns
                    // with no side effects.
                    if (model == null || model.getThemeSetting() != 1) {
                        UserAppConfigModel model2 = companion.getInstance().getUserAppConfigModel();
                        if (model2 != null) {
                            model2.setThemeSetting(1);
                        }
                        ThemeHelper.setNightMode(1);
                        companion.getInstance().getThemeSettingHomeLiveData().setValue(Boolean.TRUE);
                        pending.setValue(Boolean.TRUE);
                        companion.getInstance().updateUserAppConfigModel(null);
                    } else {
                        return;
                    }
                } else if (checkedId == R.id.rbThemeType2) {
                    AppSettingMgr.Companion companion = AppSettingMgr.Companion;
                    UserAppConfigModel model = companion.getInstance().getUserAppConfigModel();
                    // For rbThemeType2 an unchanged setting falls through to the break instead of
                    // returning, with the same effect.
                    if (model == null || model.getThemeSetting() != 2) {
                        UserAppConfigModel model2 = companion.getInstance().getUserAppConfigModel();
                        if (model2 != null) {
                            model2.setThemeSetting(2);
                        }
                        ThemeHelper.setNightMode(0x2);
                        companion.getInstance().getThemeSettingHomeLiveData().setValue(Boolean.TRUE);
                        pending.setValue(Boolean.TRUE);
                        companion.getInstance().updateUserAppConfigModel(null);
                    }
                }
                break;
            }
            case 1: {
                DashboradSettingActivity dashboradSettingActivity = (DashboradSettingActivity) activity;
                DashboardFilterSettings pref = DashboradSettingActivity.settingsHelper;
                if (checkedId == R.id.rbAppUseFilterType0) {
                    // Each filter button maps to its own index from 0 to 3. The setting is written
                    // and the refresh hint toast is shown only if getAppUseFilterType2 reports a
                    // different value, so selecting the current filter again stays silent.
                    if (DashboardFilterSettings.getAppUseFilterType2() != 0) {
                        DashboardFilterSettings.setAppUseFilterType(0);
                        ToastUtils.showText(dashboradSettingActivity.getString(R.string.modification_successful_manually_pull_down_refresh_statistics));
                    }
                } else if (checkedId == R.id.rbAppUseFilterType1) {
                    if (DashboardFilterSettings.getAppUseFilterType2() != 1) {
                        DashboardFilterSettings.setAppUseFilterType(1);
                        ToastUtils.showText(dashboradSettingActivity.getString(R.string.modification_successful_manually_pull_down_refresh_statistics));
                    }
                } else if (checkedId == R.id.rbAppUseFilterType2) {
                    if (DashboardFilterSettings.getAppUseFilterType2() != 2) {
                        DashboardFilterSettings.setAppUseFilterType(0x2);
                        ToastUtils.showText(dashboradSettingActivity.getString(R.string.modification_successful_manually_pull_down_refresh_statistics));
                    }
                } else if (checkedId == R.id.rbAppUseFilterType3 && DashboardFilterSettings.getAppUseFilterType2() != 3) {
                    DashboardFilterSettings.setAppUseFilterType(3);
                    ToastUtils.showText(dashboradSettingActivity.getString(R.string.modification_successful_manually_pull_down_refresh_statistics));
                }
                break;
            }
            default: {
                LocationSettingActivity locationSettingActivity = (LocationSettingActivity) activity;
                LocationSettingActivity.Companion companion = LocationSettingActivity.Companion;
                // Buttons 0 to 3 map to intervals of 60, 180, 300 and 600, which are passed to
                // applyUploadInterval. This branch does no comparison of its own before the call.
                if (checkedId == R.id.rbLocationUpdateInterval0) {
                    locationSettingActivity.applyUploadInterval(60);
                } else if (checkedId == R.id.rbLocationUpdateInterval1) {
                    locationSettingActivity.applyUploadInterval(180);
                } else if (checkedId == R.id.rbLocationUpdateInterval2) {
                    locationSettingActivity.applyUploadInterval(300);
                } else if (checkedId == R.id.rbLocationUpdateInterval3) {
                    locationSettingActivity.applyUploadInterval(600);
                }
                break;
            }
        }
    }
}
