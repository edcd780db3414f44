/*
 * Works out whether update offers exist for the parent app, the child's guarding app and the
 * child's manager plugin, and keeps each answer in a preference-backed flag. One shared instance,
 * reached through the companion, loads the selected child's device state from UserDataManager. It
 * posts signed form requests to the guard-version and mdm-upgrade endpoints under
 * PushHelper.getHardwareId() and writes flags such as haveNewChildVersion and
 * haveNewChildManagerPluginVersion. Each of the three suspend checks stamps its own time
 * preference before its request and returns early inside its throttle window. The dialog path
 * compares a store's version with the installed code and hands confirmation to AppStoreUpdateTask,
 * while installInApp hands the download to UpdateDownloadTask.
 */
package app.update

import android.Manifest
import android.app.Activity
import android.os.Build
import android.text.format.DateUtils
import android.view.View
import app.bootstrap.AppUrls
import app.callback.UiActionLambda
import app.control.LoginMgr
import app.control.UserDataManager
import app.listener.UpdateListener
import app.permission.requestRuntimePermissions
import app.push.util.PushHelper
import app.resource.toResString
import app.rom.RomUtils
import com.briteto.parent.update.FlavorModelResponse
import com.briteto.parent.update.model.AppCloudModel
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.AppUtils
import com.drabelia.mkbase.utils.PreferenceDelegate
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import device.DeviceIdUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.Locale
import kotlin.math.abs
import kotlin.reflect.KProperty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import widget.ProgressDialogView
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.param.RxHttp

class AppUpdateManager {
    private var updateDialog: VersionUpdateDialog? = null
    /**
     * Written by showUpdateDialog from isNewerVersion, so it holds the result of the most recent
     * dialog check until the next one.
     */
    private var haveNewVersion by PreferenceDelegate("haveNewVersion", false)
    /**
     * showUpdateDialog only reads this stamp: an unforced, non-mandatory popup needs more than
     * 600000 ms (10 minutes) to have passed since it.
     */
    var lastShowDialogTime by PreferenceDelegate("lastShowDialogTime", 0L)
    /**
     * Set from isMustUpdate or IsPopupBox of the guard-version reply, and cleared before every
     * request and whenever there is no device state.
     */
    private var haveNewChildPopupBoxVersion by PreferenceDelegate("haveNewChildPopupBoxVersion", false)
    /**
     * Set by hasUpdateForChannel in checkGuardVersion; checkUpdate reads it after the check to
     * decide on the "no updates" toast.
     */
    private var haveNewChildVersion by PreferenceDelegate("haveNewChildVersion", false)

    var listener: UpdateListener? = null

    // The progress dialog and job of the APK download that is running, if any (UpdateDownloadTask).
    var progressDialog: ProgressDialogView? = null
    var downloadJob: Job? = null
    private var scope: kotlinx.coroutines.CoroutineScope? = null
    /**
     * This has its own preference key, as do lastShowDialogTime, showChildPluginCheckTime and
     * childPluginCheckTime, so writing one of them moves only its own throttle window.
     */
    private var childControlCheckTime by PreferenceDelegate("childControlCheckTime", 0L)
    /**
     * True only when the mdm-upgrade reply has Code 200 and a non-empty mdmUrl; it is cleared
     * before each request and whenever the device is not eligible.
     */
    private var mdmShowControlManagerInstall by PreferenceDelegate("mdmShowControlManagerInstall", false)
    /**
     * Throttle stamp for checkMdmStatus with a 600000 ms window; it is reset to 0 when the device
     * is ineligible, so the next eligible call requests at once.
     */
    private var showChildPluginCheckTime by PreferenceDelegate("showChildPluginCheckTime", 0L)
    /**
     * True only when the server's manager versionCode is above the child's managerAppVersionCode.
     */
    private var haveNewChildManagerPluginVersion by PreferenceDelegate("haveNewChildManagerPluginVersion", false)
    /**
     * Throttle stamp for checkManagerUpdate, whose window is eight hours rather than ten minutes.
     */
    private var childPluginCheckTime by PreferenceDelegate("childPluginCheckTime", 0L)

    companion object {
        // The single instance, created when Holder is first initialised; every companion helper
        // forwards to it.
        val instance: AppUpdateManager = Holder.holder

        /** Whether the last check found a newer version of this app. */
        val haveNewVersion: Boolean get() = instance.haveNewVersion

        // A separate delegate bound to the same "haveNewChildVersion" key, so it reads the value
        // the instance property stores.
        val store = FlagStore()

        /** The delegated properties in declaration order (3: haveNewChildVersion). */
        val delegatedProperties: Array<KProperty<*>> by lazy {
            // Bound references to the shared instance, so reading them goes through the same
            // preference delegates.
            arrayOf(instance::haveNewVersion, instance::lastShowDialogTime, instance::haveNewChildPopupBoxVersion, instance::haveNewChildVersion)
        }

        /** Where the APK named [name] is downloaded to: "<filesDir>/apk/<name>.apk". */
        fun getApkPath(name: String): String = instance.getApkPath(name)

        /** Shows the update dialog of [manager] for the store [brand] URL at [mdmVersionCode]. */
        @JvmStatic
        fun showUpdateDialog(
            manager: AppUpdateManager,
            force: Boolean,
            activity: Activity,
            deviceId: String,
            brand: String,
            mdmVersionCode: Long,
            resp: AppCloudModel,
            oldVersionCode: Long
        ) = manager.showUpdateDialog(force, activity, deviceId, brand, mdmVersionCode, resp, oldVersionCode)
    }

    private object Holder {
        val holder = AppUpdateManager()
    }

    /** The stored update flags, as delegates read by property (AppUpdateManager.delegatedProperties). */
    class FlagStore {
        /** The selected child's app has a newer version (the "haveNewChildVersion" preference). */
        val hasNewVersion = PreferenceDelegate("haveNewChildVersion", false)
    }

    /** The selected child changed or the user signed in: its app and plugin versions are checked again. */
    fun refresh() {
        // Both checks run one after another in a single IO coroutine, and each still skips its
        // request if its own throttle window has not passed.
        MainScope().launch(Dispatchers.IO) {
            checkGuardVersion()
            checkManagerUpdate()
        }
    }

    fun startChildPluginCheck() {
        // The plugin status check finishes before the manager version check starts; neither job is
        // kept, so nothing here cancels them.
        MainScope().launch(Dispatchers.Main) {
            checkMdmStatus()
            checkManagerUpdate()
        }
    }

    /**
     * Chooses which store's URL and version to compare: iOS and the fallback use "InstallInApp"
     * with versionCode, flavor "appGENERALOSCUS" uses Google Play, and otherwise RomUtils picks
     * Huawei, honor, Xiaomi, Oppo or Vivo. Example: iOS with versionCode 120 and installed 110
     * gives 110 < 120 with a URL other than the marker, so true. No device state gives false.
     */
    private fun hasUpdateForChannel(resp: AppCloudModel): Boolean {
        val md = UserDataManager.instance.loadDeviceState() ?: return false
        val oldVersionCode = md.appVersionCode
        return if (md.BRAND == "iOS"){
            isNewerVersion("InstallInApp", resp.versionCode, resp, oldVersionCode)
        }else{
            if (md.flavor == "appGENERALOSCUS") {
                isNewerVersion(resp.googlePlayUrl, resp.googlePlayVersion, resp, oldVersionCode)
            } else {
                if (RomUtils.isHuawei()) {
                    isNewerVersion(resp.huaweiUrl, resp.huaweiVersion, resp, oldVersionCode)
                } else {
                    val brand = RomUtils.getBrand()
                    if (brand == "honor") {
                        isNewerVersion(resp.honorUrl, resp.honorVersion, resp, oldVersionCode)
                    } else {
                        if (RomUtils.isXiaomi()) {
                            isNewerVersion(resp.xiaomiUrl, resp.xiaomiVersion, resp, oldVersionCode)
                        } else if (RomUtils.isOppo()) {
                            isNewerVersion(resp.oppoUrl, resp.oppoVersion, resp, oldVersionCode)
                        } else if (RomUtils.isVivo()) {
                            isNewerVersion(resp.vivoUrl, resp.vivoVersion, resp, oldVersionCode)
                        } else {
                            isNewerVersion("InstallInApp", resp.versionCode, resp, oldVersionCode)
                        }
                    }
                }
            }
        }
    }

    fun checkUpdate(activity: Activity, isManualTrigger: Boolean) {
        // Without a selected device, both child flags are cleared and no request is made.
        UserDataManager.instance.loadDeviceState() ?: run {
            haveNewChildPopupBoxVersion = false
            haveNewChildVersion = false
            return
        }
        MainScope().launch(Dispatchers.IO) {
            // A manual check zeroes the throttle stamp so checkGuardVersion requests now instead
            // of returning inside the 10-minute window.
            if (isManualTrigger) childControlCheckTime = 0L
            checkGuardVersion()
            // The flag is read after checkGuardVersion returns; because it is cleared before the
            // request, a failed request also ends in the "no updates" toast on a manual check.
            if (isManualTrigger && !haveNewChildVersion) launch(Dispatchers.Main) {
                if (!activity.isFinishing) ToastUtils.show(R.string.no_updates_detected.toResString())
            }
        }
    }

    fun requestUpgradeInfo(activity: Activity) {
        val md = UserDataManager.instance.loadDeviceState() ?: return

        // An empty osName means the child device has not reported its system, so the user is told
        // to update the child app instead of sending a request.
        if (md.osName.isEmpty()) {
            ToastUtils.show(R.string.need_update_kids_tip.toResString())
            return
        }

        // The same timestamp string is both sent as a field and signed, so the server can
        // recompute the signature from the posted fields.
        val timeMs = System.currentTimeMillis().toString()
        val deviceModel = md.model
        val mac = md.mac
        val sn = md.sn
        val brand = md.BRAND.lowercase(Locale.getDefault())
        val os = md.osName
        val osVersion = md.osVersion
        val androidVersion = md.androidVersion

        // The signature covers model, sn, mac and timestamp in that order; changing any of these
        // fields without re-signing would change the expected value.
        val signature = PushHelper.buildSignature(deviceModel, sn, mac, timeMs)

        RxHttp.postForm("${PushHelper.getHardwareId()}/api/systems/mdm-upgrade").apply {
            addHeader("Accept-Language", PushHelper.getLanguage2())
            add("model", deviceModel)
            add("mac", mac)
            add("sn", sn)
            add("brand", brand)
            add("os", os)
            add("osVersion", osVersion)
            add("androidVersion", androidVersion)
            add("timestamp", timeMs)
            add("sign", signature)
        }.toObservable(FlavorModelResponse::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                if (!activity.isFinishing && (response.Code != 200 || response.versionCode <= md.managerAppVersionCode)) {
                    ToastUtils.show(R.string.no_updates_detected.toResString())
                } else if (!activity.isFinishing) {
                    // A newer manager is offered to be sent to the child's device.
                    UiActionLambda(4, md, activity).invoke(response)
                }
            }, { }).isDisposed
    }

    /**
     * For example, versionName "2.1.0" gives "<filesDir>/apk/2.1.0.apk".
     */
    fun getApkPath(versionName: String): String {
        return "${AppUtils.getApplication().filesDir.path}/apk/$versionName.apk"
    }

    private fun showUpdateDialog(
        force: Boolean,
        activity: Activity,
        deviceId: String,
        brand: String,
        mdmVersionCode: Long,
        resp: AppCloudModel,
        oldVersionCode: Long
    ) {
        // The brand argument is passed as the URL, so only the exact marker string
        // "NotUpdateIfAppStoreNoNewVersion" makes the store version matter.
        haveNewVersion = isNewerVersion(brand, mdmVersionCode, resp, oldVersionCode.toLong())
        if (haveNewVersion == true) {
            // With neither force nor a mandatory update, a popup needs IsPopupBox and more than 10
            // minutes since lastShowDialogTime. Example: shown 300000 ms ago gives false, 660000
            // ms ago gives true.
            val shouldShowDialog =
                force || resp.isMustUpdate ||
                        (abs(System.currentTimeMillis() - lastShowDialogTime) > 600000 && resp.IsPopupBox)
            if (shouldShowDialog) {
                // Any earlier dialog is dismissed first, so updateDialog refers to the one on
                // screen.
                updateDialog?.dismiss()
                VersionUpdateDialog(activity).apply {
                    onConfirm = AppStoreUpdateTask(this@AppUpdateManager, activity, deviceId, brand, mdmVersionCode, resp, oldVersionCode.toInt())
                    updateDialog = this
                    show()
                    binding.tvMessage.isEnabled = true
                    // The message is split on "##", with empty pieces dropped and each kept piece
                    // ending in a newline. For example "Fix A##Fix B" gives "Fix A\nFix B\n". A
                    // null or empty message falls back to the fixed_issues string.
                    binding.tvMessage.text =
                        resp.updateMessage?.takeIf { it.isNotEmpty() }?.split("##")?.fold(StringBuilder()) { acc, s ->
                            if (s.isNotEmpty()) acc.append(s).append("\n")
                            acc
                        }?.toString() ?: context.getString(R.string.fixed_issues)
                    if (resp.isMustUpdate) {
                        // A mandatory update hides the close button, so confirming is the only
                        // action the dialog offers.
                        binding.ivClose.visibility = View.GONE
                    }
                }
            }
        } else {
            // Only a forced check reports that nothing newer exists; automatic checks stay silent.
            if (force) ToastUtils.show(R.string.no_updates_detected.toResString())
        }
    }

    // A store entry marked "NotUpdateIfAppStoreNoNewVersion" only counts when that store has a newer build
    private fun isNewerVersion(url: String?, mdmVersion: Long, resp: AppCloudModel, oldVersionCode: Long): Boolean {
        // Example: installed 100 and offered 105 with the marker URL gives false when the store
        // version is 100 (not above 100) and true when it is 105. Any other URL with 100 < 105
        // gives true.
        if (oldVersionCode < resp.versionCode) {
            if (mdmVersion > oldVersionCode || url != "NotUpdateIfAppStoreNoNewVersion") {
                return true
            }
        }
        return false
    }

    suspend fun checkGuardVersion() {
        // Without device state, the throttle and both flags are reset, so the next check with a
        // device requests at once.
        val md = UserDataManager.instance.loadDeviceState() ?: run {
            childControlCheckTime = 0L
            haveNewChildPopupBoxVersion = false
            haveNewChildVersion = false
            return
        }
        if (abs(childControlCheckTime - System.currentTimeMillis()) < 600000) return
        // The stamp is written before the request, so a failed request still blocks retries for 10
        // minutes.
        childControlCheckTime = System.currentTimeMillis()
        haveNewChildPopupBoxVersion = false
        haveNewChildVersion = false

        val timeMs = System.currentTimeMillis().toString()
        // The signature uses this phone's Build.MODEL and serial or Android ID with the literal
        // "mac", while os, version and brand come from the child's device state.
        DeviceIdUtils.checkModelAvailable()
        val androidId = DeviceIdUtils.getDeviceSerialOrAndroidId()
        val model = Build.MODEL
        val sign = PushHelper.buildSignature(model, androidId, "mac", timeMs)
        // Both flags were cleared above, so any thrown error or a null Data leaves them false.
        try {
            val flavorName = md.flavor
            // A flavor ending in "OSCUS" is sent as "overseas", any other flavor as "cn"; a flavor
            // containing "JZSH", ignoring case, selects the other package name.
            val flavor = if (flavorName.endsWith("OSCUS")) "overseas" else "cn"
            RxHttp.postForm("${PushHelper.getHardwareId()}/api/systems/guard-version").apply {
                addHeader("Accept-Language", PushHelper.getLanguage2())
                add("os", md.updateOsName())
                add("packageName", if(flavorName.contains("JZSH", true)) "com.yqjc.child" else "com.briteto.p4bu")
                add("flavor", flavor)
                // An empty userId is sent when no user is signed in.
                add("userId", LoginMgr.instance.getLoginUserModel()?.userId ?: "")
                add("versionCode", md.appVersionCode)
                add("versionName", md.appVersionName)
                add("brand", md.BRAND)
                add("model", model)
                add("sn", androidId)
                add("mac", "mac")
                add("timeStamp", timeMs)
                add("sign", sign)
            }.toAwait<Response<AppCloudModel>>().await().Data?.apply {
                haveNewChildPopupBoxVersion = this.isMustUpdate || IsPopupBox
                haveNewChildVersion = hasUpdateForChannel(this)
            }
        } catch (e: Throwable) {
        }
    }

    suspend fun checkMdmStatus() {
        val md = UserDataManager.instance.loadDeviceState()
        var canDownload = false
        val flavor = md?.flavor
        if (flavor?.contains("appGENERAL") == true) {
            // The device qualifies only with an "appGENERAL" flavor, MDM support or Xiaomi, and an
            // androidVersion that parses to an integer of at least 9. Example: "9.0" fails
            // toIntOrNull, becomes 0 and does not qualify.
            if(( RomUtils.isMdmSupported() || RomUtils.isXiaomi()) && (UserDataManager.instance.loadDeviceState()?.androidVersion?.toIntOrNull() ?: 0) >= 9){
                canDownload = true
            }
        }
        if (canDownload && md != null) {
            if (abs(showChildPluginCheckTime - System.currentTimeMillis()) < 600000) {
                return
            }
            showChildPluginCheckTime = System.currentTimeMillis()

            mdmShowControlManagerInstall = false
            val timeMs = System.currentTimeMillis().toString()
            // The model, mac, sn and os fields are fixed literals here rather than device values,
            // and the signature is built over them.
            val deviceModel = "MDM"
            val mac = "mac"
            val sn = "serialNumber"
            val os = "mdmmanager"
            val sign = PushHelper.buildSignature(deviceModel, sn, mac, timeMs)
            val brand = md.BRAND.lowercase(Locale.getDefault())

            try {
                RxHttp.postForm("${PushHelper.getHardwareId()}/api/systems/mdm-upgrade").apply {
                    addHeader("Accept-Language", PushHelper.getLanguage2())
                    add("model", deviceModel)
                    add("mac", mac)
                    add("sn", sn)
                    add("brand", brand)
                    add("os", os)
                    add("osVersion", "osVersion")
                    // The androidVersion field is "17" in Jzsh mode and "12" otherwise, not the
                    // device's own version.
                    add("androidVersion", if (AppUrls.isJzshMode()) "17" else "12")
                    add("timestamp", timeMs)
                    add("sign", sign)
                }.toAwait<FlavorModelResponse>().tryAwait().apply {
                    if (this != null) {
                        // tryAwait gives null on failure, which leaves the flag cleared as set
                        // above.
                        instance.mdmShowControlManagerInstall = Code == 200 && mdmUrl.isNotEmpty()
                    }
                }
            } catch (e: Throwable) {
            }

        } else {
            // An ineligible device clears the install flag and zeroes its stamp, so the check runs
            // at once when the device becomes eligible.
            mdmShowControlManagerInstall = false
            showChildPluginCheckTime = 0
        }
    }

    suspend fun checkManagerUpdate() {
        val md = UserDataManager.instance.loadDeviceState()
        if (md == null || md.osName.isEmpty()) {
            childPluginCheckTime = 0L
            haveNewChildManagerPluginVersion = false
            return
        }
        // DateUtils.HOUR_IN_MILLIS*8 is 28800000 ms, so manager versions are checked at most once
        // every eight hours.
        if (abs(childPluginCheckTime - System.currentTimeMillis()) < DateUtils.HOUR_IN_MILLIS*8) return
        childPluginCheckTime = System.currentTimeMillis()

        haveNewChildManagerPluginVersion = false
        val deviceModel = md.model
        val mac = md.mac
        val sn = md.sn
        val brand = md.BRAND.lowercase(Locale.getDefault())
        val os = md.osName
        val osVersion = md.osVersion
        val androidVersion = md.androidVersion

        val timeMs = System.currentTimeMillis().toString()

        val signature = PushHelper.buildSignature(deviceModel, sn, mac, timeMs)



        try {
            RxHttp.postForm("${PushHelper.getHardwareId()}/api/systems/mdm-upgrade").apply {
                addHeader("Accept-Language", PushHelper.getLanguage2())
                add("model", deviceModel)
                add("mac", mac)
                add("sn", sn)
                add("brand", brand)
                add("os", os)
                add("osVersion", osVersion)
                add("androidVersion", androidVersion)
                add("timestamp", timeMs)
                add("sign", signature)
            }.toAwait<FlavorModelResponse>().tryAwait().apply {
                if (this != null) {
                    // True only for Code 200 with a higher versionCode; for example, server 30
                    // against installed 28 gives true. A null reply leaves the flag false.
                    haveNewChildManagerPluginVersion = !(Code != 200 || this.versionCode <= md.managerAppVersionCode)
                }
            }
        } catch (e: Throwable) {
        }
    }


    /**
     * Downloads and installs the APK of [cloudModel] inside the app, once the user lets the app
     * install packages.
     */
    fun installInApp(cloudModel: AppCloudModel, activity: Activity) {
        // Only when REQUEST_INSTALL_PACKAGES is granted is the dialog dismissed and the download
        // started; a refusal does nothing.
        activity.requestRuntimePermissions({
            updateDialog?.dismiss()
            UpdateDownloadTask(this, activity, cloudModel).invoke()
        }, { }, Manifest.permission.REQUEST_INSTALL_PACKAGES)
    }

    private fun requestInstallPermission(it: AppCloudModel, activity: Activity) {
        activity.requestRuntimePermissions({ updateDialog?.dismiss() }, { }, Manifest.permission.REQUEST_INSTALL_PACKAGES)
    }
}
