package app.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;
import android.widget.RemoteViews;

import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;

/**
 * Base of the builders that fill a push notification's custom views: keeps the context and the
 * app's notification settings, and fills the views every style shares (icon, title, content).
 */
public abstract class NotificationBuilderBase {
    protected final Context context;
    protected final PushNotificationBuilder pushNotificationBuilder;
    /** How many custom views the style fills (the content view, then the expanded view). */
    protected final int viewCount;

    protected NotificationBuilderBase(final Context context, final PushNotificationBuilder builder, final int viewCount) {
        this.context = context;
        this.pushNotificationBuilder = builder;
        this.viewCount = viewCount;
    }

    /** Fills the custom views of [notification] for [message]; [pendingIntent] closes it. */
    public abstract void buildView(Notification notification, MessageV3 message, PendingIntent pendingIntent);

    /** Images are downloaded over the network, which is not allowed on the main thread. */
    protected boolean shouldSkipImage() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** The icon, title and content every big view has. */
    protected void applyCommonViews(final RemoteViews views, final MessageV3 message) {
        int icon = pushNotificationBuilder != null ? pushNotificationBuilder.getLargeIcon() : 0;
        if (icon == 0) icon = context.getApplicationInfo().icon;
        final int iconId = viewId("push_big_notification_icon");
        if (iconId != 0 && icon != 0) views.setImageViewResource(iconId, icon);
        final int titleId = viewId("push_big_notification_title");
        if (titleId != 0) views.setTextViewText(titleId, message.getTitle());
        final int contentId = viewId("push_big_notification_content");
        if (contentId != 0) views.setTextViewText(contentId, message.getContent());
    }

    private int viewId(final String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
