// Stand-in for Meizu push (not served): a received push message (title, content, style, ad option)
// as a parcelable value holder. No Meizu push service delivers messages here.
package com.meizu.cloud.pushsdk.handler;

import android.os.Parcel;
import android.os.Parcelable;

import com.meizu.cloud.pushsdk.notification.model.AdvertisementOption;
import com.meizu.cloud.pushsdk.notification.model.NotificationStyle;

public class MessageV3 implements Parcelable {
    public static final Creator<MessageV3> CREATOR = new Creator<MessageV3>() {
        @Override
        public MessageV3 createFromParcel(Parcel in) {
            return new MessageV3(in);
        }

        @Override
        public MessageV3[] newArray(int size) {
            return new MessageV3[size];
        }
    };

    private String taskId;
    private String title;
    private String content;
    private String uploadDataPackageName;
    private NotificationStyle notificationStyle;
    private AdvertisementOption advertisementOption;

    public MessageV3() {
    }

    public MessageV3(Parcel in) {
        taskId = in.readString();
        title = in.readString();
        content = in.readString();
        uploadDataPackageName = in.readString();
        notificationStyle = in.readParcelable(NotificationStyle.class.getClassLoader());
        advertisementOption = in.readParcelable(AdvertisementOption.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(uploadDataPackageName);
        dest.writeParcelable(notificationStyle, flags);
        dest.writeParcelable(advertisementOption, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUploadDataPackageName() {
        return uploadDataPackageName;
    }

    public void setUploadDataPackageName(String uploadDataPackageName) {
        this.uploadDataPackageName = uploadDataPackageName;
    }

    public NotificationStyle getNotificationStyle() {
        return notificationStyle;
    }

    public void setNotificationStyle(NotificationStyle notificationStyle) {
        this.notificationStyle = notificationStyle;
    }

    public AdvertisementOption getAdvertisementOption() {
        return advertisementOption;
    }

    public void setAdvertisementOption(AdvertisementOption advertisementOption) {
        this.advertisementOption = advertisementOption;
    }
}
