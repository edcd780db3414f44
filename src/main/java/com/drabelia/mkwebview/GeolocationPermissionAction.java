/*
 * Kotlin Function0 that carries a WebView geolocation permission callback and a message, and on
 * invoke hands both to the fragment's grant or deny method, returning that method's result.
 */
package com.drabelia.mkwebview;

import android.webkit.GeolocationPermissions;

/**
 * Geolocation permission Action
 */
public final class GeolocationPermissionAction implements kotlin.jvm.functions.Function0 {
    public final GeolocationPermissions.Callback callback;
    public final String message;
    public final int index;

    //构造方法初始化字段
    public GeolocationPermissionAction(GeolocationPermissions.Callback callback, String message,int index) {
        this.index = index;
        this.callback = callback;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        // Index 0 grants; any other index, not only 1, denies.
        if (this.index == 0) {
            return MKWebViewFragment.grantGeolocationPermission(this.callback, this.message);
        } else {
            return MKWebViewFragment.denyGeolocationPermission(this.callback, this.message);
        }
    }
}
