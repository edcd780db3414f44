// Stand-in for Meizu push (not served): how a push message asks to be shown (inner layout code,
// banner / expandable image URLs, expandable text).
package com.meizu.cloud.pushsdk.notification.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationStyle implements Parcelable {
    public static final Creator<NotificationStyle> CREATOR = new Creator<NotificationStyle>() {
        @Override
        public NotificationStyle createFromParcel(Parcel in) {
            return new NotificationStyle(in);
        }

        @Override
        public NotificationStyle[] newArray(int size) {
            return new NotificationStyle[size];
        }
    };

    private int baseStyle;
    private int innerStyle;
    private String expandableText;
    private String expandableImageUrl;
    private String bannerImageUrl;

    public NotificationStyle() {
    }

    protected NotificationStyle(Parcel in) {
        baseStyle = in.readInt();
        innerStyle = in.readInt();
        expandableText = in.readString();
        expandableImageUrl = in.readString();
        bannerImageUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(baseStyle);
        dest.writeInt(innerStyle);
        dest.writeString(expandableText);
        dest.writeString(expandableImageUrl);
        dest.writeString(bannerImageUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getBaseStyle() {
        return baseStyle;
    }

    public void setBaseStyle(int baseStyle) {
        this.baseStyle = baseStyle;
    }

    public int getInnerStyle() {
        return innerStyle;
    }

    public void setInnerStyle(int innerStyle) {
        this.innerStyle = innerStyle;
    }

    public String getExpandableText() {
        return expandableText;
    }

    public void setExpandableText(String expandableText) {
        this.expandableText = expandableText;
    }

    public String getExpandableImageUrl() {
        return expandableImageUrl;
    }

    public void setExpandableImageUrl(String expandableImageUrl) {
        this.expandableImageUrl = expandableImageUrl;
    }

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }
}
