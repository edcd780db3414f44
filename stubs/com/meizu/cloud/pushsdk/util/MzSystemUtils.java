// Stand-in for Meizu push (not served): device and package facts the push code asks about, read from
// the platform (Build, PackageManager). On a device without Flyme the Flyme version is 0 and no
// Meizu push service package is found.
package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MzSystemUtils {
    private static final String PUSH_SERVICE_ACTION = "com.meizu.pushservice.action.START";
    private static final Pattern FLYME_VERSION = Pattern.compile("flyme\\s*(?:os)?\\s*(\\d+)", Pattern.CASE_INSENSITIVE);

    private MzSystemUtils() {
    }

    /** A Meizu watch (the push service then lives in the wearable cloud package). */
    public static boolean isWatch() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        String model = Build.MODEL == null ? "" : Build.MODEL.toLowerCase(Locale.ROOT);
        return manufacturer.contains("meizu") && model.contains("watch");
    }

    /** The major Flyme version from the build display name ("Flyme 8.0.5.0A" gives 8), 0 when not Flyme. */
    public static int getFlymeVersion() {
        String display = Build.DISPLAY == null ? "" : Build.DISPLAY;
        Matcher matcher = FLYME_VERSION.matcher(display);
        if (matcher.find()) {
            try {
                return Integer.parseInt(matcher.group(1));
            } catch (NumberFormatException ignored) {
                return 0;
            }
        }
        return 0;
    }

    /** The installed version name of packageName, or "" when it is not installed. */
    public static String getAppVersionName(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    /** The package whose push service answers the start action; the app itself when none does. */
    public static String getMzPushServicePackageName(Context context) {
        try {
            List<ResolveInfo> services = context.getPackageManager()
                    .queryIntentServices(new Intent(PUSH_SERVICE_ACTION), 0);
            if (services != null) {
                for (ResolveInfo info : services) {
                    if (info.serviceInfo != null && info.serviceInfo.packageName != null
                            && !info.serviceInfo.packageName.equals(context.getPackageName())) {
                        return info.serviceInfo.packageName;
                    }
                }
            }
        } catch (RuntimeException ignored) {
            // fall through to the app's own package
        }
        return context.getPackageName();
    }

    /** True when version is at least minVersion, compared number by number ("4.6.0" >= "4.5.7"). */
    public static boolean compareVersion(String version, String minVersion) {
        if (version == null || minVersion == null) return false;
        String[] a = version.split("\\.");
        String[] b = minVersion.split("\\.");
        int n = Math.max(a.length, b.length);
        for (int i = 0; i < n; i++) {
            int x = i < a.length ? leadingNumber(a[i]) : 0;
            int y = i < b.length ? leadingNumber(b[i]) : 0;
            if (x != y) return x > y;
        }
        return true;
    }

    private static int leadingNumber(String part) {
        int value = 0;
        for (int i = 0; i < part.length() && Character.isDigit(part.charAt(i)); i++) {
            value = value * 10 + (part.charAt(i) - '0');
            if (value > 100000000) break;
        }
        return value;
    }
}
