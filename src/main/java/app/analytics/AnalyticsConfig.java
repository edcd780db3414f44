/*
 * Decides whether analytics reporting is on. It needs three things: the app context is not
 * restricted, the ANR switch is not disabled, and a service probe returns a non-null result. The
 * probe outcome is stored in ServiceProbe.available and reused while that field is non-null. Any
 * throwable is reported to CrashGuard against the class that raised it, and the answer becomes
 * false. A class already tracked by CrashGuard short-circuits to false.
 */
package app.analytics;

import android.content.Context;

import app.crash.CrashGuard;

import app.report.ReportFactory;

import app.sdk.AppContext;

import monitor.AnrSwitch;

import java.util.Set;

public final class AnalyticsConfig {

    public static final AnalyticsConfig INSTANCE = new AnalyticsConfig();

    public static final Set purchaseEvents = ReportFactory.setOf(new String[]{
            "fb_mobile_purchase",
            "StartTrial",
            "Subscribe"
    });

    public static final boolean isEnabled() {
        Class<AnalyticsConfig> clazz = AnalyticsConfig.class;

        // Once CrashGuard tracks this class, the check returns false without touching the context
        // or the probe.
        if (CrashGuard.isTracked(clazz)) {
            return false;
        }

        try {
            boolean enabled = false;
            // The probe is consulted only when both gates pass; otherwise enabled stays false.
            if (!AppContext.isRestricted(AppContext.getContext())
                    && !AnrSwitch.isDisabled()) {
                boolean available;
                if (!CrashGuard.isTracked(ServiceProbe.class)) {
                    try {
                        // the probe result is computed once and cached
                        if (ServiceProbe.available == null) {
                            Context context = AppContext.getContext();
                            // A null probe result is stored as false rather than null, so the
                            // probe is not rerun on later calls.
                            ServiceProbe.available = ServiceProbe.INSTANCE.probe(context) != null;
                        }
                        Boolean cached = ServiceProbe.available;
                        if (cached != null) {
                            available = cached;
                        } else {
                            available = false;
                        }
                    } catch (Throwable crash) {
                        // A crash inside the probe is charged to ServiceProbe, not to this class,
                        // and counts as unavailable.
                        CrashGuard.reportCrash(crash, ServiceProbe.class);
                        available = false;
                    }
                } else {
                    available = false;
                }
                if (available) {
                    enabled = true;
                }
            }
            return enabled;
        } catch (Throwable crash) {
            CrashGuard.reportCrash(crash, clazz);
            return false;
        }
    }
}
