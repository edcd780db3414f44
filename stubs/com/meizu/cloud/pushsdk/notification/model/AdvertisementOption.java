// Stand-in for Meizu push (not served): the advertising part of a push message (the package an ad
// installs).
package com.meizu.cloud.pushsdk.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AdvertisementOption implements Parcelable {
    public static final Creator<AdvertisementOption> CREATOR = new Creator<AdvertisementOption>() {
        @Override
        public AdvertisementOption createFromParcel(Parcel in) {
            return new AdvertisementOption(in);
        }

        @Override
        public AdvertisementOption[] newArray(int size) {
            return new AdvertisementOption[size];
        }
    };

    private String adPackage;
    private String adInstallPackage;

    public AdvertisementOption() {
    }

    protected AdvertisementOption(Parcel in) {
        adPackage = in.readString();
        adInstallPackage = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adPackage);
        dest.writeString(adInstallPackage);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAdPackage() {
        return adPackage;
    }

    public void setAdPackage(String adPackage) {
        this.adPackage = adPackage;
    }

    public String getAdInstallPackage() {
        return adInstallPackage;
    }

    public void setAdInstallPackage(String adInstallPackage) {
        this.adInstallPackage = adInstallPackage;
    }
}
