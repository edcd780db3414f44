/*
 * Fills a push notification's custom RemoteViews according to a style code fixed at construction.
 * Style 0 shows a downloaded banner image as the collapsed view. For the expandable-picture inner
 * style, it also shows a second image as the expanded view, with an optional close control. Style
 * 1 builds an expanded view with title, content, time and an optional downloaded picture. Any
 * other style builds an expanded view with title, time and optional longer text. Every branch does
 * nothing when MinSdkChecker.isSupportNotificationBuild returns false.
 */
package app.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.google.android.libraries.places.internal.a_2;
import com.meizu.cloud.pushsdk.handler.MessageV3;
import com.meizu.cloud.pushsdk.notification.PushNotificationBuilder;
import com.meizu.cloud.pushsdk.notification.model.styleenum.InnerStyleLayout;
import com.meizu.cloud.pushsdk.util.MinSdkChecker;

import app.push.util.PushHelper;

import app.screenshot.log.ActivityCompanion;

public final class NotificationStyleBuilder extends NotificationBuilderBase {
    // 0: pure banner image, 1: expandable big image, other: expandable big text
    public final int styleType;

    public NotificationStyleBuilder(final Context context, final PushNotificationBuilder builder, final int styleType) {
        super(context, builder, 2);
        this.styleType = styleType;
    }

    @Override
    public final void buildView(final Notification notification, final MessageV3 message, final PendingIntent pendingIntent) {
        switch (styleType) {
            case 0:
                if (!MinSdkChecker.isSupportNotificationBuild()) break;
                final Bitmap downloadBannerImage = BitmapDownloader.download(message.getNotificationStyle().getBannerImageUrl());
                // The download runs before the shouldSkipImage check. A skip or a null download
                // leaves contentView untouched and also skips the expanded image.
                if (shouldSkipImage() || downloadBannerImage == null) break;
                final Context context = this.context;
                // In the collapsed view, the banner view gets the bitmap and is made visible while
                // the expanded image view is hidden, so only the banner shows.
                final RemoteViews remoteViews = new RemoteViews(context.getPackageName(), PushHelper.getPushLayoutId(context));
                remoteViews.setImageViewBitmap(a_2.e(context, context, "push_pure_bigview_banner", "id"), downloadBannerImage);
                ActivityCompanion.f(context).getClass();
                remoteViews.setViewVisibility(ActivityCompanion.e(context, "push_pure_bigview_expanded", "id"), View.GONE);
                ActivityCompanion.f(context).getClass();
                remoteViews.setViewVisibility(ActivityCompanion.e(context, "push_pure_bigview_banner", "id"), View.VISIBLE);
                notification.contentView = remoteViews;
                // The expanded view is built only when the inner style code equals
                // InnerStyleLayout.EXPANDABLE_PIC; otherwise the notification keeps just the
                // banner contentView.
                if (message.getNotificationStyle().getInnerStyle() != InnerStyleLayout.EXPANDABLE_PIC.getCode()) break;
                final Bitmap downloadEBannerImage = BitmapDownloader.download(message.getNotificationStyle().getExpandableImageUrl());
                if (shouldSkipImage() || downloadEBannerImage == null) break;
                // This is a separate RemoteViews from the same layout with the visibilities
                // flipped: the expanded image is shown and the banner hidden, so the collapsed and
                // expanded states differ.
                final RemoteViews remoteViews2 = new RemoteViews(context.getPackageName(), PushHelper.getPushLayoutId(context));
                remoteViews2.setImageViewBitmap(a_2.e(context, context, "push_pure_bigview_expanded", "id"), downloadEBannerImage);
                ActivityCompanion.f(context).getClass();
                remoteViews2.setViewVisibility(ActivityCompanion.e(context, "push_pure_bigview_expanded", "id"), View.VISIBLE);
                ActivityCompanion.f(context).getClass();
                remoteViews2.setViewVisibility(ActivityCompanion.e(context, "push_pure_bigview_banner", "id"), View.GONE);
                notification.bigContentView = remoteViews2;
                // The close view is shown and wired to pendingIntent only when the message has an
                // advertisement option with a non-empty install package. Otherwise bigContentView
                // stays without it.
                if (message.getAdvertisementOption() == null || TextUtils.isEmpty(message.getAdvertisementOption().getAdInstallPackage()))
                    break;
                remoteViews2.setViewVisibility(a_2.e(context, context, "push_pure_close", "id"), View.VISIBLE);
                ActivityCompanion.f(context).getClass();
                remoteViews2.setOnClickPendingIntent(ActivityCompanion.e(context, "push_pure_close", "id"), pendingIntent);
                break;
            case 1:
                if (!MinSdkChecker.isSupportNotificationBuild()) break;
                final Context context2 = this.context;
                final RemoteViews remoteViews3 = new RemoteViews(context2.getPackageName(), a_2.e(context2, context2, "push_expandable_big_image_notification", "layout"));
                remoteViews3.setTextViewText(a_2.e(context2, context2, "push_big_notification_title", "id"), message.getTitle());
                ActivityCompanion.f(context2).getClass();
                remoteViews3.setTextViewText(ActivityCompanion.e(context2, "push_big_notification_content", "id"), message.getContent());
                ActivityCompanion.f(context2).getClass();
                // RemoteViews.setLong invokes setTime(long) on that view with the current time in
                // milliseconds.
                remoteViews3.setLong(ActivityCompanion.e(context2, "push_big_notification_date", "id"), "setTime", System.currentTimeMillis());
                applyCommonViews(remoteViews3, message);
                // When there is no style, or when shouldSkipImage is true, the picture view's
                // visibility is left as the layout defines it.
                if (message.getNotificationStyle() != null && !shouldSkipImage()) {
                    // An empty expandable URL or a null download hides the picture view; only a
                    // downloaded bitmap shows it.
                    if (TextUtils.isEmpty(message.getNotificationStyle().getExpandableImageUrl()))
                        remoteViews3.setViewVisibility(a_2.e(context2, context2, "push_big_bigview_defaultView", "id"), View.GONE);
                    else {
                        final Bitmap downloadExpandableImage = BitmapDownloader.download(message.getNotificationStyle().getExpandableImageUrl());
                        if (downloadExpandableImage != null) {
                            remoteViews3.setViewVisibility(a_2.e(context2, context2, "push_big_bigview_defaultView", "id"), View.VISIBLE);
                            ActivityCompanion.f(context2).getClass();
                            remoteViews3.setImageViewBitmap(ActivityCompanion.e(context2, "push_big_bigview_defaultView", "id"), downloadExpandableImage);
                        }
                        else remoteViews3.setViewVisibility(a_2.e(context2, context2, "push_big_bigview_defaultView", "id"), View.GONE);
                    }
                }
                // bigContentView is set even when no picture was added.
                notification.bigContentView = remoteViews3;
                break;
            default:
                if (!MinSdkChecker.isSupportNotificationBuild()) break;
                final Context context3 = this.context;
                // In the big-text layout, unlike style 1, no content text is set here, only title
                // and time.
                final RemoteViews remoteViews4 = new RemoteViews(context3.getPackageName(), a_2.e(context3, context3, "push_expandable_big_text_notification", "layout"));
                remoteViews4.setTextViewText(a_2.e(context3, context3, "push_big_notification_title", "id"), message.getTitle());
                ActivityCompanion.f(context3).getClass();
                remoteViews4.setLong(ActivityCompanion.e(context3, "push_big_notification_date", "id"), "setTime", System.currentTimeMillis());
                applyCommonViews(remoteViews4, message);
                // The longer text view is shown only for non-empty expandable text; otherwise its
                // visibility stays as the layout defines it.
                if (message.getNotificationStyle() != null && !TextUtils.isEmpty(message.getNotificationStyle().getExpandableText())) {
                    remoteViews4.setViewVisibility(a_2.e(context3, context3, "push_big_bigtext_defaultView", "id"), View.VISIBLE);
                    ActivityCompanion.f(context3).getClass();
                    remoteViews4.setTextViewText(ActivityCompanion.e(context3, "push_big_bigtext_defaultView", "id"), message.getNotificationStyle().getExpandableText());
                }
                notification.bigContentView = remoteViews4;
        }
    }
}
