// Stand-in for Firebase Auth (not served): the settings of an email action link (continue URL, app
// packages, whether the app handles the code, request type ...) as a parcelable value holder,
// written under field ids 1-11 in the order of the constructor.
package com.google.firebase.auth;

import android.os.Parcel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class ActionCodeSettings extends AbstractSafeParcelable {
    private final String url;
    private final String iosBundleId;
    private final String iosAppStoreId;
    private final String androidPackageName;
    private final boolean androidInstallApp;
    private final String androidMinimumVersion;
    private final boolean handleCodeInApp;
    private final String locale;
    private final int requestType;
    private final String dynamicLinkDomain;
    private final String linkDomain;

    public ActionCodeSettings(@Nullable String url, @Nullable String iosBundleId, @Nullable String iosAppStoreId,
                              @Nullable String androidPackageName, boolean androidInstallApp,
                              @Nullable String androidMinimumVersion, boolean handleCodeInApp,
                              @Nullable String locale, int requestType, @Nullable String dynamicLinkDomain,
                              @Nullable String linkDomain) {
        this.url = url;
        this.iosBundleId = iosBundleId;
        this.iosAppStoreId = iosAppStoreId;
        this.androidPackageName = androidPackageName;
        this.androidInstallApp = androidInstallApp;
        this.androidMinimumVersion = androidMinimumVersion;
        this.handleCodeInApp = handleCodeInApp;
        this.locale = locale;
        this.requestType = requestType;
        this.dynamicLinkDomain = dynamicLinkDomain;
        this.linkDomain = linkDomain;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    @Nullable
    public String getAndroidPackageName() {
        return androidPackageName;
    }

    public boolean getAndroidInstallApp() {
        return androidInstallApp;
    }

    @Nullable
    public String getAndroidMinimumVersion() {
        return androidMinimumVersion;
    }

    public boolean canHandleCodeInApp() {
        return handleCodeInApp;
    }

    @Nullable
    public String getIOSBundle() {
        return iosBundleId;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, url, false);
        SafeParcelWriter.writeString(dest, 2, iosBundleId, false);
        SafeParcelWriter.writeString(dest, 3, iosAppStoreId, false);
        SafeParcelWriter.writeString(dest, 4, androidPackageName, false);
        SafeParcelWriter.writeBoolean(dest, 5, androidInstallApp);
        SafeParcelWriter.writeString(dest, 6, androidMinimumVersion, false);
        SafeParcelWriter.writeBoolean(dest, 7, handleCodeInApp);
        SafeParcelWriter.writeString(dest, 8, locale, false);
        SafeParcelWriter.writeInt(dest, 9, requestType);
        SafeParcelWriter.writeString(dest, 10, dynamicLinkDomain, false);
        SafeParcelWriter.writeString(dest, 11, linkDomain, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
