// Stand-in for XXPermissions' request fragment (not served). a(..) (its R8-named launch) reports
// each permission's current grant state to the callback: granted ones to onGranted, the rest to
// onDenied. No system dialog is shown.
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment {
    private PermissionFragment() {
    }

    public static void a(Activity activity, List<String> permissions, Object interceptor, Object callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (!(callback instanceof OnPermissionCallback)) {
            return;
        }
        OnPermissionCallback cb = (OnPermissionCallback) callback;
        if (!granted.isEmpty()) {
            cb.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            cb.onDenied(denied, false);
        }
    }
}
