/*
 * Holds Kotlin property references for seven dashboard filter settings, one int and six booleans,
 * and forwards the app-use filter type to the value kept by DashboradSettingActivity. Only the
 * app-use filter type has accessors here. Reads go through
 * DashboradSettingActivity.getAppUseFilterType2, and writes go through its companion.
 */
package app.dashboard;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

import com.briteto.parent.dashboard.DashboradSettingActivity;

import kotlin.reflect.KProperty;

public final class DashboardFilterSettings {
    public static final KProperty[] filterProperties;

    static {
        filterProperties = new KProperty[]{
                new MutablePropertyReference0Impl(DashboardFilterSettings.class, "appUseFilterType", "getAppUseFilterType()I", 0),
                new MutablePropertyReference0Impl(DashboardFilterSettings.class, "appUseFilterLauncherTip", "getAppUseFilterLauncherTip()Z", 0),
                new MutablePropertyReference0Impl(DashboardFilterSettings.class, "noticeMergesame", "getNoticeMergesame()Z", 0),
                new MutablePropertyReference0Impl(DashboardFilterSettings.class, "noticeFilterSystem", "getNoticeFilterSystem()Z", 0),
                new MutablePropertyReference0Impl(DashboardFilterSettings.class, "noticeFilterContent", "getNoticeFilterContent()Z", 0),
                new MutablePropertyReference0Impl(DashboardFilterSettings.class, "useLogFilterScreen", "getUseLogFilterScreen()Z", 0),
                new MutablePropertyReference0Impl(DashboardFilterSettings.class, "useLogFilterLock", "getUseLogFilterLock()Z", 0)
        };
    }

    public static final int getAppUseFilterType() {
        return DashboradSettingActivity.getAppUseFilterType2();
    }

    /**
     * Returns the same value as getAppUseFilterType.
     */
    public static final int getAppUseFilterType2() {
        return getAppUseFilterType();
    }

    public static final void setAppUseFilterType(int value) {
        DashboradSettingActivity.Companion.setAppUseFilterTypeKey(value);
    }
}
