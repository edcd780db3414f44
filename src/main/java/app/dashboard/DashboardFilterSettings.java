package app.dashboard;

import app.format.MessageFormatter;

import com.briteto.parent.dashboard.DashboradSettingActivity;

import kotlin.reflect.KProperty;

public final class DashboardFilterSettings {
    public static final KProperty[] filterProperties;

    static {
        filterProperties = new KProperty[]{
                MessageFormatter.propertyRef(DashboardFilterSettings.class, "appUseFilterType", "getAppUseFilterType()I", 0),
                MessageFormatter.propertyRef(DashboardFilterSettings.class, "appUseFilterLauncherTip", "getAppUseFilterLauncherTip()Z", 0),
                MessageFormatter.propertyRef(DashboardFilterSettings.class, "noticeMergesame", "getNoticeMergesame()Z", 0),
                MessageFormatter.propertyRef(DashboardFilterSettings.class, "noticeFilterSystem", "getNoticeFilterSystem()Z", 0),
                MessageFormatter.propertyRef(DashboardFilterSettings.class, "noticeFilterContent", "getNoticeFilterContent()Z", 0),
                MessageFormatter.propertyRef(DashboardFilterSettings.class, "useLogFilterScreen", "getUseLogFilterScreen()Z", 0),
                MessageFormatter.propertyRef(DashboardFilterSettings.class, "useLogFilterLock", "getUseLogFilterLock()Z", 0)
        };
    }

    public static final int getAppUseFilterType() {
        // The stored value must be numeric, or the Number cast fails.
        return ((Number) DashboradSettingActivity.appUseFilterTypeKey.getValue(filterProperties[0])).intValue();
    }

    public static final void setAppUseFilterType(int value) {
        DashboradSettingActivity.appUseFilterTypeKey.setValue(value, filterProperties[0]);
    }
}
