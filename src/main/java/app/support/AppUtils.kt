/*
 * Gathers static helpers and one callback object used across the app. Push helpers turn a raw
 * message map into a PushNotification (parseNotification) and then into open and delete
 * PendingIntents that share the notification id as their request code. App-event helpers validate
 * event names, queue events and set up a shared background executor, all under CrashGuard checks
 * and EventLogger's static lock. UI helpers show loading overlays and track them through weak
 * references in ListHolder.views, so a later call can remove them. An AppUtils instance answers
 * permission, profile-request and token-refresh callbacks, and turns permanent permission denials
 * into a dialog whose button is handled by SettingsClickListener.
 */
package app.support

import access.TemporaryAccessTags
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Path
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.appevents.AccessTokenAppIdPair
import appevents.AppEvent
import appevents.EventLogger
import appevents.EventQueue
import com.facebook.appevents.AppEventsLogger.FlushBehavior as FlushMode
import callbacks.ReferrerCallback
import com.aliyun.ams.emas.push.MsgService
import com.aliyun.ams.emas.push.NotificationActivity
import com.aliyun.ams.emas.push.notification.CPushMessage
import com.facebook.Profile
import com.briteto.parent.androidusb.UsbReceiver
import com.briteto.parent.binddevice.BindChildDeviceActivity
import com.briteto.parent.command.mainhub.HubListener
import com.briteto.parent.location.GoogleGeofenceSetActivity
import com.briteto.parent.location.model.LocationWeilanModel
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import com.google.gson.Gson
import com.drabelia.mkbase.utils.ToastUtils
import com.taobao.accs.utl.ALog
import com.taobao.accs.utl.JsonUtility
import com.yiqicheng.parental.R
import app.crash.CrashGuard
import dialog.DialogBuilder as BitmapCache
import dialog.DialogParams
import app.push.util.PushHelper
import executor.SequentialExecutor
import http.HttpClient
import inject.EventCallback
import app.dispatch.DispatchHelper as ReferrerStateListener
import loading.ListHolder
import message.PushNotification
import ondevice.InstallEventProcessor
import org.json.JSONException
import org.json.JSONObject
import permission.PermissionCallback
import permission.PermissionInterceptor
import push.ClickListener
import queue.QueueTask
import referrer.ReferrerClient
import core.AppContext
import com.facebook.LoggingBehavior as LogCategory
import sdk.ProfileStore
import com.facebook.FacebookException as SdkException
import sdk.TokenRefreshInfo
import sdkutil.ConsumeTouchListener
import sdkutil.ErrorClassification
import com.facebook.internal.FeatureManager.Feature as FeatureFlag
import com.facebook.internal.FeatureManager as FeatureFlags
import sdkutil.ProfileRequestCallback
import com.facebook.internal.Logger as SdkLogger
import sdkutil.SettingsManager
import settings.SettingsClickListener
import tasks.EventTask
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import java.util.Locale
import java.util.Random
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Callback object implementing several listener interfaces; type is read only by onMessage and
 * onError, which return without acting for any value.
 */
class AppUtils(@JvmField val type: Int) : EventCallback, HubListener, TokenRefreshInfo, ProfileRequestCallback,
    PermissionInterceptor {

    companion object {

        /** Resources as the login screens read them: a string, a colour theme attribute, a dimension. */
        @JvmStatic fun getString(owner: Any?, resId: Int): String = resources.ResourceUtils.getString(owner, resId)
        @JvmStatic fun getColor(owner: Any?, attr: Int): Int = resources.ResourceUtils.getAttrColor(owner, attr)
        @JvmStatic fun getDimenPixel(resId: Int): Int = resources.ResourceUtils.getDimensionPixelSize(resId)

        @JvmStatic
        fun openBindChildDevice(context: Context) {
            val i = Intent(context, BindChildDeviceActivity::class.java)
            context.startActivity(i)
        }

        @JvmStatic
        fun openGeofenceSet(context: Context, geofenceModel: LocationWeilanModel?) {
            val i = Intent(context, GoogleGeofenceSetActivity::class.java)
            // A null model serializes to the JSON text null, so the receiver still gets a string
            // extra.
            i.putExtra("extra_geofence", Gson().toJson(geofenceModel))
            context.startActivity(i)
        }

        @JvmStatic
        fun openStrategyRuleEdit(context: Context, isScreen: Boolean, tag: String?, selectedPackages: Collection<String>) {
            val i = Intent(context, StrategyRuleEditActivity::class.java)
            i.putExtra("is_screen", isScreen)
            i.putExtra("tag_id", tag)
            // The list extra is attached only when packages were chosen, so an empty selection
            // reaches the editor as a missing extra rather than an empty list.
            if (selectedPackages.isNotEmpty()) {
                val appList = selectedPackages.toList()
                i.putStringArrayListExtra("selected_packages", appList.toCollection(ArrayList()))
            }
            context.startActivity(i)
        }

        @JvmStatic
        fun buildDeleteIntent(context: Context, pushMessage: PushNotification, notificationId: Int): PendingIntent {
            val intent = Intent()
            // The intent targets the MsgService component explicitly by class name inside this
            // package, with the shared click action.
            intent.setClassName(context.packageName, MsgService::class.java.name)
            intent.action = ClickListener.action
            // The category keeps this intent distinct from the open intent for the same id.
            intent.addCategory("notification_delete")
            intent.putExtra("action_type", "notification_delete")
            intent.putExtra("task_id", pushMessage.taskId)
            intent.putExtra("extData", pushMessage.extData)
            intent.putExtra("msgId", pushMessage.messageId)
            intent.putExtra("title", pushMessage.title)
            intent.putExtra("summary", pushMessage.content)
            intent.putExtra("notificationOpenType", pushMessage.openType)
            intent.putExtra("notificationId", pushMessage.notificationId)
            intent.putExtra("group", pushMessage.group)
            if (pushMessage.extraMap != null) {
                // extraMap travels as a JSON string and is left out when the message has none.
                intent.putExtra("extraMap", JSONObject(pushMessage.extraMap).toString())
            }

            ALog.d("MPS:MessageNotification", "delete content messageId:" + pushMessage.messageId)
            intent.putExtra("appId", pushMessage.appId)
            // The request code is notificationId, and FLAG_UPDATE_CURRENT replaces the extras of
            // an existing matching PendingIntent, so rebuilding for the same id refreshes the
            // payload instead of keeping the old one; FLAG_IMMUTABLE stops the sender from being
            // filled in further.
            return PendingIntent.getService(
                context, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        @JvmStatic
        fun buildOpenIntent(context: Context, pushMessage: PushNotification, intent: Intent, notificationId: Int): PendingIntent {
            val clickIntent = Intent()
            // The service route is used only when both the device and the app's target SDK are 30
            // or below; from API 31, apps targeting it may not start activities from a service
            // launched by a notification tap, so the click goes straight to NotificationActivity.
            val isCompat = Build.VERSION.SDK_INT <= 30 && context.applicationInfo.targetSdkVersion <= 30
            if (isCompat) {
                clickIntent.setClassName(context.packageName, MsgService::class.java.name)
            } else {
                clickIntent.setClassName(context.packageName, NotificationActivity::class.java.name)
            }
            clickIntent.action = ClickListener.action
            clickIntent.putExtra("action_type", "notification_open")
            clickIntent.putExtra("task_id", pushMessage.taskId)
            clickIntent.putExtra("extData", pushMessage.extData)
            val group = pushMessage.group
            if (!TextUtils.isEmpty(group)) {
                clickIntent.putExtra("group", group)
            }

            // The message details go on the caller's intent, which is changed in place and then
            // nested inside clickIntent as realIntent; clickIntent itself carries only routing
            // data plus task id, ext data, group and msgId.
            intent.putExtra("title", pushMessage.title)
            intent.putExtra("summary", pushMessage.content)
            intent.putExtra("msgId", pushMessage.messageId)
            intent.putExtra("appId", pushMessage.appId)
            intent.putExtra("notificationOpenType", pushMessage.openType)
            intent.putExtra("notificationId", pushMessage.notificationId)
            if (!TextUtils.isEmpty(group)) {
                intent.putExtra("group", group)
            }

            clickIntent.putExtra("msgId", pushMessage.messageId)
            if (pushMessage.extraMap != null) {
                intent.putExtra("extraMap", JSONObject(pushMessage.extraMap).toString())
            }

            ALog.d("MPS:MessageNotification", "build content messageId:" + pushMessage.messageId)
            clickIntent.putExtra("realIntent", intent)
            // getService or getActivity must match the component chosen above, since a
            // PendingIntent of the wrong kind could not start it.
            return if (isCompat) {
                PendingIntent.getService(
                    context, notificationId, clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getActivity(
                    context, notificationId, clickIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            }
        }

        @JvmStatic
        fun buildPushMessage(appId: String?, messageId: String?, msg: Map<*, *>): CPushMessage? {
            val title = msg["title"] as String?
            val content = msg["content"] as String?
            val extraMap = msg["extData"] as String?
            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                val cPushMessage = CPushMessage()
                cPushMessage.b = messageId
                cPushMessage.c = appId
                cPushMessage.d = title
                cPushMessage.e = content
                cPushMessage.f = extraMap
                return cPushMessage
            } else {
                ALog.e("MPS:MessageNotification", "Message title or content is empty:$msg")
                return null
            }
        }

        /**
         * Queues the event and, when on-device post-install processing is enabled,
         * hands it to the install event processor. Warns if events are logged before activateApp.
         */
        @JvmStatic
        fun addEvent(appEvent: AppEvent, accessTokenAppId: AccessTokenAppIdPair) {
            val eventName = appEvent.name
            val isImplicit = appEvent.isImplicit
            // First, queue the event on EventQueue's single-thread executor. This step and each
            // later one is skipped when CrashGuard.isTracked reports the class, and any Throwable
            // goes to CrashGuard.reportCrash instead of reaching the caller.
            if (!CrashGuard.isTracked(EventQueue::class.java)) {
                try {
                    EventQueue.singleThreadExecutor.execute(QueueTask(3, accessTokenAppId, appEvent))
                } catch (th: Throwable) {
                    CrashGuard.reportCrash(th, EventQueue::class.java)
                }
            }
            if (FeatureFlags.isEnabled(FeatureFlag.OnDevicePostInstallEventProcessing) && InstallEventProcessor.isEnabled()) {
                val applicationId = accessTokenAppId.applicationId
                if (!CrashGuard.isTracked(InstallEventProcessor::class.java)) {
                    try {
                        val processor = InstallEventProcessor.INSTANCE
                        if (!CrashGuard.isTracked(processor)) {
                            var shouldProcess = true
                            // Explicit events are always forwarded; an implicit one only if its
                            // name is in InstallEventProcessor.eventNames, and a failure while
                            // checking counts as not forwarding.
                            if (isImplicit) {
                                try {
                                    shouldProcess = InstallEventProcessor.eventNames.contains(eventName)
                                } catch (th: Throwable) {
                                    CrashGuard.reportCrash(th, processor)
                                    shouldProcess = false
                                }
                            }
                            if (shouldProcess) {
                                // Forwarding runs on the shared AppContext executor, not on the
                                // event queue's thread.
                                AppContext.getExecutor().execute(EventTask(17, applicationId, appEvent))
                            }
                        }
                    } catch (th: Throwable) {
                        CrashGuard.reportCrash(th, InstallEventProcessor::class.java)
                    }
                }
            }
            // Only explicit events check the activate flag. The first fb_mobile_activate_app sets
            // it, and any other explicit event seen while it is still false logs the activateApp
            // warning, which repeats until the flag is set.
            if (!isImplicit) {
                // If reading the flag is skipped or fails it stays false here, so the warning path
                // is taken.
                var activateRequested = false
                if (!CrashGuard.isTracked(EventLogger::class.java)) {
                    try {
                        activateRequested = EventLogger.isActivateAppEventRequested
                    } catch (th: Throwable) {
                        CrashGuard.reportCrash(th, EventLogger::class.java)
                    }
                }
                if (!activateRequested) {
                    if (eventName == "fb_mobile_activate_app") {
                        if (!CrashGuard.isTracked(EventLogger::class.java)) {
                            try {
                                EventLogger.isActivateAppEventRequested = true
                            } catch (th: Throwable) {
                                CrashGuard.reportCrash(th, EventLogger::class.java)
                            }
                        }
                    } else {
                        SdkLogger.log(
                            LogCategory.APP_EVENTS, "AppEvents",
                            "Warning: Please call AppEventsLogger.activateApp(...)from the long-lived activity's onResume() methodbefore logging other app events."
                        )
                    }
                }
            }
        }

        /**
         * Piecewise linear lookup of |value| in [keys] mapped to [values], keeping the sign of value.
         * Beyond the last key the last ratio is extrapolated.
         */
        @JvmStatic
        fun interpolate(value: Float, keys: FloatArray, values: FloatArray): Float {
            val abs = Math.abs(value)
            val sign = Math.signum(value)
            // keys must be sorted ascending and non-empty for binarySearch and the indexing below,
            // and values must be at least as long. An exact hit returns values[index] carrying the
            // sign of value.
            val index = Arrays.binarySearch(keys, abs)
            if (index >= 0) {
                return sign * values[index]
            }
            // A miss returns -(insertionPoint) - 1, so upper is the first key larger than abs and
            // lower the one before it. With keys [1,2,4], values [10,20,40] and value -3: index
            // -3, upper 2, lower 1.
            val upper = -(index + 1)
            val lower = upper - 1
            // Past the last key, the last value/key ratio is applied to the signed value, e.g. 8
            // gives 40/4*8 = 80; a last key of 0 returns 0 instead of dividing by it.
            if (lower >= keys.size - 1) {
                val lastKey = keys[keys.size - 1]
                val lastValue = values[keys.size - 1]
                if (lastKey == 0.0f) {
                    return 0.0f
                }
                return lastValue / lastKey * value
            }
            val fromKey: Float
            val toKey: Float
            val fromValue: Float
            val toValue: Float
            // Below the first key the segment starts at the origin, e.g. 0.5 gives halfway from
            // (0,0) to (1,10), which is 5.
            if (lower == -1) {
                toKey = keys[0]
                toValue = values[0]
                fromKey = 0.0f
                fromValue = 0.0f
            } else {
                fromKey = keys[lower]
                toKey = keys[upper]
                fromValue = values[lower]
                toValue = values[upper]
            }
            // Continuing the -3 example: fraction (3-2)/(4-2) = 0.5, result (20*0.5 + 20) * -1 =
            // -30. Equal keys give fraction 0, and the clamp keeps the fraction within [0,1].
            val fraction = if (fromKey == toKey) 0.0f else (abs - fromKey) / (toKey - fromKey)
            return ((toValue - fromValue) * Math.max(0.0f, Math.min(1.0f, fraction)) + fromValue) * sign
        }

        @JvmStatic
        fun md5(str: String): String {
            val MD5 = "MD5"
            val secretKey: ByteArray
            try {
                val digest = MessageDigest.getInstance(MD5)
                val bytes = str.toByteArray(charset("utf-8"))
                digest.update(bytes, 0, bytes.size)
                secretKey = digest.digest()
                return PushHelper.bytesToHex(secretKey)
            } catch (e: NoSuchAlgorithmException) {
                return "0"
            } catch (e: UnsupportedEncodingException) {
                return "1"
            }
        }

        @JvmStatic
        fun validateIdentifier(identifier: String?) {
            // Null, empty or longer than 40 characters is rejected first; a name of exactly 40
            // characters passes this check.
            if (identifier == null || identifier.isEmpty() || identifier.length > 40) {
                val name = identifier ?: "<None Provided>"
                throw SdkException(
                    String.format(Locale.ROOT, "Identifier '%s' must be less than %d characters", name, 40)
                )
            }
            val validated = AppEvent.validatedIdentifiers
            // Names that already passed are cached in AppEvent.validatedIdentifiers so the regex
            // runs once per name. The set is locked separately for the lookup and the insert, so
            // two threads may both run the regex for a new name; adding it twice still leaves one
            // entry.
            val alreadyValidated = synchronized(validated) {
                validated.contains(identifier)
            }
            if (!alreadyValidated) {
                // The first character must be a letter, digit or underscore; later ones may also
                // be a space or hyphen. purchase_done and my event pass; -x and a name with a
                // leading space fail.
                if (!Regex("^[0-9a-zA-Z_]+[0-9a-zA-Z _-]*$").matches(identifier)) {
                    throw SdkException(
                        String.format(
                            "Skipping event named '%s' due to illegal name - must be under 40 chars and alphanumeric, _, - or space, and not start with a space or hyphen.",
                            identifier
                        )
                    )
                }
                synchronized(validated) {
                    validated.add(identifier)
                }
            }
        }

        @JvmStatic
        fun parseNotification(appId: String?, messageId: String?, msg: Map<*, *>): PushNotification? {
            val title = msg["title"] as String?
            val content = msg["content"] as String?
            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
                ALog.e("MPS:MessageNotification", "title or content of notify is empty: $msg")
                return null
            } else {
                // open defaults to 1. A non-numeric open or notify_id makes Integer.parseInt throw
                // NumberFormatException out of this method.
                var open = msg["open"] as String?
                if (TextUtils.isEmpty(open)) {
                    open = 1.toString()
                }
                val url = msg["url"] as String?
                val activity = msg["activity"] as String?
                val extData = msg["ext"] as String?
                val taskId = msg["task_id"] as String?
                val extraMap = msg["extData"] as String?
                val messageChannel = msg["notification_channel"] as String?
                val notifyId = msg["notify_id"] as String?
                val group = msg["group"] as String?
                val notifyIdInt: Int
                // Notification id precedence: a non-empty group's hashCode, so every message in
                // one group reuses one id; else notify_id; else a counter kept in ClickListener.
                if (!TextUtils.isEmpty(group)) {
                    notifyIdInt = group.hashCode()
                } else if (!TextUtils.isEmpty(notifyId)) {
                    notifyIdInt = Integer.parseInt(notifyId)
                } else {
                    // The counter starts at a random value in [0, 1000000) on first use and is
                    // incremented after each use, e.g. seed 417 gives id 417 and the next such
                    // message 418. Random is created from the clock only if none exists yet.
                    if (ClickListener.notificationIdSeed == 0) {
                        if (ClickListener.random == null) {
                            ClickListener.random = Random(System.currentTimeMillis())
                        }
                        ClickListener.notificationIdSeed = ClickListener.random.nextInt(1000000)
                        if (ClickListener.notificationIdSeed < 0) {
                            ClickListener.notificationIdSeed *= -1
                        }
                    }
                    notifyIdInt = ClickListener.notificationIdSeed
                    ++ClickListener.notificationIdSeed
                }
                val notifyMessage = PushNotification()
                notifyMessage.messageId = messageId
                notifyMessage.appId = appId
                notifyMessage.taskId = taskId
                // The notification's extData comes from the map's extData key, while extraMap
                // below is built from the separate ext key.
                notifyMessage.extData = extraMap
                notifyMessage.messageSource = msg["message_source"] as String?
                notifyMessage.title = title
                notifyMessage.content = content
                notifyMessage.messageType = 0
                notifyMessage.openType = Integer.parseInt(open)
                notifyMessage.url = if (TextUtils.isEmpty(url)) null else url
                notifyMessage.activity = if (TextUtils.isEmpty(activity)) null else activity
                // Negative ids, which group hash codes can produce, are flipped to positive.
                if (notifyIdInt < 0) {
                    notifyMessage.notificationId = notifyIdInt * -1
                } else {
                    notifyMessage.notificationId = notifyIdInt
                }
                notifyMessage.channel = messageChannel
                notifyMessage.group = group
                // When ext holds JSON, its map gains the final notification id and the incoming
                // message id, and its priority key sets the priority, defaulting to 0. On a parse
                // error the error is logged and both extraMap and priority stay unset.
                if (!TextUtils.isEmpty(extData)) {
                    try {
                        val extObject = JSONObject(extData)
                        val extMap = JsonUtility.toMap(extObject)
                        extMap["_ALIYUN_NOTIFICATION_ID_"] = notifyMessage.notificationId.toString()
                        if (extMap.containsKey("_ALIYUN_NOTIFICATION_PRIORITY_")) {
                            notifyMessage.setPriority(extMap["_ALIYUN_NOTIFICATION_PRIORITY_"] as String?)
                        } else {
                            notifyMessage.setPriority(0.toString())
                        }

                        extMap["_ALIYUN_NOTIFICATION_MSG_ID_"] = msg["_ALIYUN_NOTIFICATION_MSG_ID_"] as String?
                        notifyMessage.extraMap = extMap
                    } catch (e: JSONException) {
                        ALog.e("MPS:MessageNotification", "Parse inner json(ext) error:", e, *arrayOfNulls<Any>(0))
                    }

                }

                return notifyMessage
            }
        }

        @JvmStatic
        fun getAutoMode(): FlushMode? {
            // Under EventLogger's static lock, returns AUTO, or null when CrashGuard tracks
            // EventLogger or the lookup throws.
            synchronized(EventLogger.getStaticLock()) {
                val autoMode =
                        if (CrashGuard.isTracked(EventLogger::class.java)) null else try {
                            FlushMode.AUTO
                        } catch (th: Throwable) {
                            CrashGuard.reportCrash(th, EventLogger::class.java)
                            null
                        }
                return autoMode
            }
        }

        @JvmStatic
        fun getInstallReferrer(): String? {
            // A connection is attempted only while is_referrer_updated is false in the app-event
            // preferences. The client connects with a state listener that holds the callback, and
            // any exception from connect is swallowed.
            val callback = ReferrerCallback(21)
            if (!AppContext.getContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                    .getBoolean("is_referrer_updated", false)
            ) {
                val context = AppContext.getContext()
                val client = ReferrerClient(context)
                val stateListener = ReferrerStateListener(22, client, callback)
                try {
                    client.connect(stateListener)
                } catch (e: Exception) {
                }
            }
            // The value is read right after connect is called, without waiting for any callback,
            // so it is whatever install_referrer holds at that moment, or null.
            return AppContext.getContext().getSharedPreferences("com.facebook.sdk.appEventPreferences", 0)
                .getString("install_referrer", null)
        }

        @JvmStatic
        fun createLinePath(startX: Float, startY: Float, endX: Float, endY: Float): Path {
            val path = Path()
            path.moveTo(startX, startY)
            path.lineTo(endX, endY)
            return path
        }

        @JvmStatic
        fun scheduleDailyTask() {
            // The executor is created once under the static lock. Any later call returns here and
            // schedules nothing, so the daily task is registered only by the call that created the
            // executor.
            synchronized(EventLogger.getStaticLock()) {
                if (EventLogger.getBackgroundExecutor() != null) {
                    return
                }
                val threadPoolExecutor = ScheduledThreadPoolExecutor(1)
                if (!CrashGuard.isTracked(EventLogger::class.java)) {
                    try {
                        EventLogger.backgroundExecutor = threadPoolExecutor
                    } catch (th: Throwable) {
                        CrashGuard.reportCrash(th, EventLogger::class.java)
                    }
                }
            }
            val task = com.huawei.hms.maps.foundation.logpush.a_2(16)
            // If CrashGuard skipped or failed the assignment, the getter gives null and this
            // throws IllegalStateException.
            val scheduledThreadPoolExecutor =
                    EventLogger.getBackgroundExecutor() ?: throw IllegalStateException("Required value was null.")
            // Runs immediately, then every 86400 seconds (24 hours) at a fixed rate on the single
            // executor thread.
            scheduledThreadPoolExecutor.scheduleAtFixedRate(
                    task,
                    0,
                    86400,
                    TimeUnit.SECONDS
            )
        }

        @JvmStatic
        fun hasRequestedPermission(context: Context, permission: String): Boolean {
            try {
                // Checks the permissions that UsbReceiver.targetPackage requests in its manifest,
                // not this app's; context only supplies the PackageManager. A package that isn't
                // installed yields false.
                val requestedPermissions = context.packageManager
                    .getPackageInfo(UsbReceiver.targetPackage, PackageManager.GET_PERMISSIONS).requestedPermissions
                if (requestedPermissions != null) {
                    for (requested in requestedPermissions) {
                        if (requested == permission) {
                            return true
                        }
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
            }
            return false
        }

        @JvmStatic
        fun dismissLoadingViews() {
            // Each entry is a weak reference. Views already collected are skipped, live ones are
            // detached from their parent, and then the list is emptied.
            ListHolder.views.forEach {
                val view = (it as WeakReference<*>).get() as ListHolder?
                if (view != null) {
                    (view.parent as? ViewGroup)?.removeView(view)
                }
            }
            ListHolder.views.clear()
        }

        @JvmStatic
        fun showLoadingView(tipString: String): ListHolder? {
            val oldViews = ListHolder.views
            val activity = HttpClient.getTopActivity()
            // The overlay needs a live top activity from HttpClient and that activity's content
            // frame; otherwise nothing is shown and null is returned.
            if (activity != null && !activity.isDestroyed && !activity.isFinishing) {
                val contentView = activity.window?.findViewById<ViewGroup>(android.R.id.content)
                if (contentView != null) {
                    return ListHolder(activity).apply {
                        LayoutInflater.from(activity).inflate(R.layout.layout_common_load_view, this)
                        var loadingText = findViewById<TextView>(R.id.loading_text)
                        // An empty tip hides the main text; the second tip line is hidden in every
                        // case.
                        if (TextUtils.isEmpty(tipString)) {
                            loadingText.visibility = View.GONE
                        } else {
                            loadingText.visibility = View.VISIBLE
                            loadingText.text = tipString
                        }
                        findViewById<TextView>(R.id.loading_text_tip).visibility = View.GONE
                        // The tag records the content frame's hash code. The weak reference kept
                        // in ListHolder.views lets dismissLoadingViews remove the overlay without
                        // holding the view in memory.
                        setOnTouchListener(ConsumeTouchListener(1))
                        tag = contentView.hashCode()
                        contentView.addView(this)
                        oldViews.add(WeakReference(this))
                    }
                }
            }
            return null
        }
    }

    override fun onGranted(
        activity: Activity,
        allPermissions: ArrayList<String>,
        grantedPermissions: ArrayList<String>,
        allGranted: Boolean,
        callback: PermissionCallback?
    ) {
        super.onGranted(activity, allPermissions, grantedPermissions, allGranted, callback)
    }

    override fun onDenied(
        activity: Activity,
        allPermissions: ArrayList<String>,
        deniedPermissions: ArrayList<String>,
        isAllForeverDenied: Boolean,
        granted: PermissionCallback?
    ) {
        super.onDenied(activity, allPermissions, deniedPermissions, isAllForeverDenied, granted)
        // A permanent denial leads to the settings dialog; otherwise a toast is shown, with its
        // own message when background location is the only denied permission.
        if (isAllForeverDenied) {
            showPermissionDialog(activity, allPermissions, deniedPermissions, granted)
        } else {
            if (deniedPermissions.size == 1 && "android.permission.ACCESS_BACKGROUND_LOCATION" == deniedPermissions[0]) {
                ToastUtils.show(R.string.common_permission_fail_4)
            } else {
                ToastUtils.show(R.string.common_permission_fail_1)
            }
        }
    }

    override fun onSuccess(userInfo: JSONObject?) {
        val userId: String? = userInfo?.optString("id")
        // Without a user info object or an id, nothing is stored. Otherwise the fields build a
        // Profile that ProfileStore sets as current, with the boolean argument true.
        if (userInfo == null || userId == null) {
            Log.w(Profile.i, "No user ID returned on Me request")
            return
        }
        val link = userInfo.optString("link")
        val picture = userInfo.optString("profile_picture", null)
        val profile = Profile(
            userId,
            userInfo.optString("first_name"),
            userInfo.optString("middle_name"),
            userInfo.optString("last_name"),
            userInfo.optString("name"),
            if (link != null) Uri.parse(link) else null,
            if (picture != null) Uri.parse(picture) else null
        )
        ProfileStore.getInstance().setCurrentProfile(profile, true)
    }

    /**
     * grantType and graphPath give the token-refresh request its grant type and its endpoint path.
     */
    override fun grantType(): String {
        return "fb_extend_sso_token"
    }

    override fun onFailure(error: SdkException?) {
        Log.e(Profile.i, "Got unexpected exception: $error")
    }

    override fun get(): Any {
        // Each call returns a new SequentialExecutor over its own new single-thread executor.
        return SequentialExecutor(Executors.newSingleThreadExecutor())
    }

    override fun graphPath(): String {
        return "oauth/access_token"
    }

    override fun onMessage(data: String) {
        // Every type value falls to else, so incoming messages, and errors below, are ignored.
        when (type) {
            else -> return
        }
    }

    override fun onError(code: Int, message: String) {
        when (type) {
            else -> return
        }
    }

    @Synchronized
    fun getErrorClassification(): ErrorClassification {
        // Uses the error classification from the app's settings when SettingsManager has settings
        // for the current app id, else the default; synchronized on this instance.
        val settings = SettingsManager.getAppSettings(AppContext.getAppId())
            ?: return ErrorClassification.getDefault()
        return settings.errorClassification
    }

    fun onTagsChanged(tags: TemporaryAccessTags?, start: Int, end: Int) {}

    fun showPermissionDialog(
        activity: Activity, permissions: ArrayList<String>,
        isForever: ArrayList<String>?, listener: PermissionCallback?,
    ) {
        // A finishing or destroyed activity gets no dialog, since there is no live window to show
        // one on.
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        val builder = BitmapCache(activity)
        val params = builder.params as DialogParams
        params.title = params.context.getText(R.string.common_permission_alert)
        val message: String
        if (isForever != null && isForever.isNotEmpty()) {
            // Each permanently denied permission maps to a group label. Labels are deduplicated in
            // first-seen order, and permissions that map to null are skipped.
            var groups = ArrayList<String>()
            for (permission in isForever) {
                val group = when (permission) {
                    "android.permission.MANAGE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE" ->
                        activity.getString(R.string.common_permission_storage)
                    "android.permission.CAMERA" ->
                        activity.getString(R.string.common_permission_camera)
                    "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.ACCESS_BACKGROUND_LOCATION" ->
                        if (!isForever.contains("android.permission.ACCESS_FINE_LOCATION")
                            && !isForever.contains("android.permission.ACCESS_COARSE_LOCATION")) {
                            // Chosen only when neither fine nor coarse location is also denied, so
                            // a lone background denial gets its own label; with either present,
                            // all three share the plain location label.
                            activity.getString(R.string.common_permission_location_background)
                        } else {
                            activity.getString(R.string.common_permission_location)
                        }
                    "android.permission.RECORD_AUDIO" ->
                        activity.getString(R.string.common_permission_microphone)
                    "android.permission.ACTIVITY_RECOGNITION" ->
                        activity.getString(R.string.common_permission_activity_recognition)
                    "android.permission.READ_CALL_LOG", "android.permission.WRITE_CALL_LOG",
                    "android.permission.PROCESS_OUTGOING_CALLS" ->
                        activity.getString(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Call-log permissions use the call-log label from Android 10 (Q) on,
                            // and the phone label before it.
                            R.string.common_permission_call_log }
                        else {
                            R.string.common_permission_phone
                        })
                    "android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS",
                    "android.permission.GET_ACCOUNTS" ->
                        activity.getString(R.string.common_permission_contacts)
                    "android.permission.SEND_SMS", "android.permission.RECEIVE_SMS", "android.permission.READ_SMS",
                    "android.permission.RECEIVE_WAP_PUSH", "android.permission.RECEIVE_MMS" ->
                        activity.getString(R.string.common_permission_sms)
                    "android.permission.NOTIFICATION_SERVICE", "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE" ->
                        activity.getString(R.string.common_permission_notification)
                    "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR" ->
                        activity.getString(R.string.common_permission_calendar)
                    "android.permission.BODY_SENSORS" -> activity.getString(R.string.common_permission_sensors)
                    "android.permission.REQUEST_INSTALL_PACKAGES" ->
                        activity.getString(R.string.common_permission_install)
                    "android.permission.SYSTEM_ALERT_WINDOW" ->
                        activity.getString(R.string.common_permission_window)
                    "android.permission.WRITE_SETTINGS" ->
                        activity.getString(R.string.common_permission_setting)
                    "android.permission.ACCESS_NOTIFICATION_POLICY" ->
                        activity.getString(R.string.common_permission_not_disturb)
                    "android.permission.PACKAGE_USAGE_STATS" ->
                        activity.getString(R.string.common_permission_task)
                    "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE",
                    "android.permission.BLUETOOTH_SCAN" ->
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // Bluetooth permissions exist from Android 12 (S); on earlier versions
                            // they map to null and are left out.
                            activity.getString(R.string.common_permission_bluetooth)
                        } else {
                            null
                        }
                    "android.permission.CALL_PHONE", "android.permission.ANSWER_PHONE_CALLS",
                    "android.permission.READ_PHONE_NUMBERS", "android.permission.READ_PHONE_STATE",
                    "android.permission.USE_SIP", "com.android.voicemail.permission.ADD_VOICEMAIL" ->
                        activity.getString(R.string.common_permission_phone)

                    "android.permission.SCHEDULE_EXACT_ALARM" -> {
                        activity.getString(R.string.common_permission_alarm)
                    }

                    else -> null
                }
                if (group != null && !groups.contains(group)) {
                    groups.add(group)
                }
            }
            if (!groups.isEmpty()) {
                // 如果有危险权限被永久拒绝了，就提示用户到设置中去打开
                val names = StringBuilder()
                for (group in groups) {
                    if (names.isEmpty()) {
                        names.append(group)
                    } else {
                        names.append("、").append(group)
                    }
                }
                // Labels are joined with 、 and a trailing space is appended before formatting into
                // fail_3. For example, denied CAMERA, ACCESS_FINE_LOCATION and
                // ACCESS_BACKGROUND_LOCATION yield the camera label, then 、, then a single
                // location label.
                message = activity.getString(R.string.common_permission_fail_3, names.append(" ").toString())
            } else {
                // When no denied permission maps to a label, or the list is null or empty, the
                // generic fail_2 message is used.
                message = activity.getString(R.string.common_permission_fail_2)
            }
        } else {
            message = activity.getString(R.string.common_permission_fail_2)
        }
        params.message = message
        // The go-to-settings button receives the permanently denied list, the activity, the
        // callback, the full permission list and this interceptor.
        val clickListener = SettingsClickListener(isForever, activity, listener, permissions, this)
        params.positiveText = params.context.getText(R.string.common_permission_goto)
        params.positiveListener = clickListener
        builder.create().show()
    }
}
