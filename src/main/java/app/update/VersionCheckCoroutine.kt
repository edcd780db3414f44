/*
 * Fetches the current release info from the server and hands it to StoreInstallCoroutine. It
 * builds a signed request from the device model, serial, a fixed mac value and a timestamp, then
 * awaits the response. It then switches to the main thread to show the store dialog. Any failure
 * is logged and sent to a BackgroundJob on the IO dispatcher, and it is passed to SuspendTask when
 * showError is set.
 */
package app.update

import android.app.Activity
import android.os.Build
import android.util.Log
import app.activity.actions.BackgroundJob
import app.control.LoginMgr
import app.push.util.PushHelper
import com.briteto.parent.update.model.AppCloudModel
import com.drabelia.mkbase.http.Response
import device.DeviceIdUtils
import request.RequestHelper
import http.HttpRequests
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import rxhttp.toAwait
import app.coroutine.SuspendTask
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Implementing suspend (CoroutineScope) -> Unit lets an instance be passed wherever such a suspend
 * block is expected.
 */
class VersionCheckCoroutine(
    private val showError: Boolean,
    private val installer: AppUpdateManager,
    private val activity: Activity,
    private val onComplete: (() -> Any?)?
) : suspend (CoroutineScope) -> Unit {

    /** The launch sites' form: the four arguments and an unused continuation. */
    constructor(showError: Boolean, installer: AppUpdateManager, activity: Activity, onComplete: (() -> Any?)?, continuation: Any?) :
        this(showError, installer, activity, onComplete)

    /**
     * The scope argument is ignored; all work happens in run.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    /**
     * DelicateCoroutinesApi is needed for the GlobalScope launch in the catch block.
     */
    @OptIn(ExperimentalStdlibApi::class, DelicateCoroutinesApi::class)
    suspend fun run() {
        val tag = "VersionUpdateHelper"
        try {
            // This is the app's version code; it is sent as versionCode and also reused as the
            // request code.
            val flavor = RequestHelper.getVersionCode()
            // The same timestamp string is both signed and sent, so the two always match.
            val timeStamp = System.currentTimeMillis().toString()
            DeviceIdUtils.checkModelAvailable()
            val model = Build.MODEL
            val serial = DeviceIdUtils.getDeviceSerialOrAndroidId()
            // The mac field is a fixed literal that is signed and sent as is.
            val mac = "mac"
            // The signature covers exactly the model, serial, mac and timeStamp values that are
            // sent below.
            val sign =
                PushHelper.buildSignature(model, serial, mac, timeStamp)
            // Each add call takes the field name first and the value second. A user who is not
            // logged in is sent as an empty userId.
            val request = HttpRequests.newRequest(PushHelper.getHardwareId() + "/api/systems/guard-version")
                .addHeader("Accept-Language", PushHelper.getLanguage2())
                .add("os", "android")
                .add("packageName", RequestHelper.getPackageName())
                .add("flavor", "cnjzsh")
                .add(
                    "userId",
                    LoginMgr.getInstance().getLoginUserModel()?.userId ?: ""
                )
                .add("versionCode", flavor)
                .add("versionName", RequestHelper.getVersionName())
                .also { DeviceIdUtils.checkBrandPresent() }
                .add("brand", Build.BRAND)
                .add("model", model).add("sn", serial)
                .add("mac", mac).add("timeStamp", timeStamp)
                .add("sign", sign)
            // A null Data returns early, so no dialog is shown, no show time is stamped and
            // onComplete is not called.
            val cloudModel =
                request.toAwait<Response<AppCloudModel>>().await().Data ?: return
            withContext(Dispatchers.Main) {
                // showError is passed as forceInstall, and the version code as requestCode.
                StoreInstallCoroutine(
                    installer,
                    showError,
                    activity,
                    cloudModel,
                    flavor,
                    onComplete
                ).run()
            }
        } catch (e: Throwable) {
            // The full stack trace goes into the message, which is used for both the log and the
            // background report.
            val msg = "checkParentVersion 检查更新报错 Throwable = " + e.stackTraceToString()
            Log.e("VersionUpdateHelper", msg)
            val level = "ERROR"
            // The report is launched on GlobalScope and not awaited, so it does not delay the rest
            // of the handler.
            GlobalScope.launch(Dispatchers.IO) { BackgroundJob(8, level, tag, msg)(this) }
            // Without showError the failure is not shown to the user, and onComplete is not
            // invoked on this path either.
            if (showError) {
                @Suppress("UNCHECKED_CAST") withContext(Dispatchers.Main, SuspendTask(e, null, 3) as suspend CoroutineScope.() -> Any?)
            }
        }
    }
}
