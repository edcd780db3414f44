/*
 * Points the update dialog at an app store and then records when the dialog was shown. In the CN
 * flavor it first matches the device brand to that brand's vendor market, provided the market's
 * package is installed. Failing that, it tries any installed vendor market in a fixed order, and
 * finally falls back to in-app download with an empty package name. Otherwise it targets Google
 * Play. Each branch passes that store's URL and version from the cloud model to
 * AppUpdateManager.showUpdateDialog, and then every path stamps installer.lastShowDialogTime and
 * calls onComplete, in that order.
 */
package app.update

import android.app.Activity
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.briteto.parent.update.model.AppCloudModel
import device.DeviceBrandInfo

/**
 * Every constructor value is forwarded unchanged to showUpdateDialog; installer is also written to
 * at the end, and a null onComplete simply means nothing runs after the stamp.
 */
class StoreInstallCoroutine(
    private val installer: AppUpdateManager,
    private val forceInstall: Boolean,
    private val activity: Activity,
    private val cloudModel: AppCloudModel,
    private val requestCode: Long,
    private val onComplete: (() -> Any?)?
) {

    /**
     * The branches form one if/else chain, so each call makes exactly one showUpdateDialog call.
     */
    fun run() {
        if ((AppSettingMgr.getInstance().isCNFLavor())) {
            // The brand is compared only against lower-case literals, which is why the lower-cased
            // form is read here.
            val brandName = device.DeviceBrandInfo.brandLowerCase
            // These package names are only probed with isPackageInstalled and passed on; both
            // OPPO-family packages share oppoUrl and oppoVersion.
            val huaweiPageName = "com.huawei.appmarket"
            val honorPageName = "com.hihonor.appmarket"
            val xiaoMiPageName = "com.xiaomi.market"
            val oppoPageName = "com.heytap.market"
            val oppoOtherPageName = "com.oppo.market"
            val vivoPageName = "com.bbk.appstore"
            // 先按品牌匹配对应的应用市场，匹配不到时依次尝试已安装的应用市场
            if ((brandName == "huawei" || brandName == "nova" || brandName == "hinova"|| brandName == "wiko" || brandName == "tdtech" || brandName == "mvmom") && device.DeviceBrandInfo.isPackageInstalled(huaweiPageName)) {
                // A brand match alone is not enough, because the market package must also be
                // installed. For example, a huawei device without the Huawei market falls through
                // to the generic fallbacks below.
                AppUpdateManager.showUpdateDialog(installer, forceInstall, activity, huaweiPageName, cloudModel.huaweiUrl, cloudModel.huaweiVersion, cloudModel, requestCode)
            } else if (brandName == "honor" && device.DeviceBrandInfo.isPackageInstalled(honorPageName)) {
                // Honor devices prefer the Honor market, and if it is missing the next branch
                // sends them to the Huawei market with Huawei's URL and version.
                AppUpdateManager.showUpdateDialog(installer, forceInstall, activity, honorPageName, cloudModel.honorUrl, cloudModel.honorVersion, cloudModel, requestCode)
            } else if (brandName == "honor" && device.DeviceBrandInfo.isPackageInstalled(huaweiPageName)) {
                AppUpdateManager.showUpdateDialog(installer, forceInstall, activity, huaweiPageName, cloudModel.huaweiUrl, cloudModel.huaweiVersion, cloudModel, requestCode)
            } else if ((brandName == "xiaomi" || brandName == "redmi" || brandName == "civita") && device.DeviceBrandInfo.isPackageInstalled(xiaoMiPageName)) {
                AppUpdateManager.showUpdateDialog(installer, forceInstall, activity, xiaoMiPageName, cloudModel.xiaomiUrl, cloudModel.xiaomiVersion, cloudModel, requestCode)
            } else if (device.DeviceBrandInfo.isOppoFamily() && device.DeviceBrandInfo.isPackageInstalled(oppoPageName)) {
                // The OPPO family is detected by isOppoFamily rather than by name, and
                // com.heytap.market is tried before com.oppo.market.
                AppUpdateManager.showUpdateDialog(installer, forceInstall, activity, oppoPageName, cloudModel.oppoUrl, cloudModel.oppoVersion, cloudModel, requestCode)
            } else if (device.DeviceBrandInfo.isOppoFamily() && device.DeviceBrandInfo.isPackageInstalled(oppoOtherPageName)) {
                AppUpdateManager.showUpdateDialog(installer, forceInstall, activity, oppoOtherPageName, cloudModel.oppoUrl, cloudModel.oppoVersion, cloudModel, requestCode)
            } else if (brandName == "vivo" && device.DeviceBrandInfo.isPackageInstalled(vivoPageName)) {
                AppUpdateManager.showUpdateDialog(installer, forceInstall, activity, vivoPageName, cloudModel.vivoUrl, cloudModel.vivoVersion, cloudModel, requestCode)
            } else if (device.DeviceBrandInfo.isPackageInstalled(honorPageName)) {
                // Once no brand branch matched, the first installed market wins, in the order
                // honor, xiaomi, oppo, other oppo, vivo, huawei. For example, a vivo device
                // lacking its own store but having the Xiaomi market gets xiaomiUrl.
                AppUpdateManager.showUpdateDialog(installer, forceInstall, activity, honorPageName, cloudModel.honorUrl, cloudModel.honorVersion, cloudModel, requestCode)
            } else if (device.DeviceBrandInfo.isPackageInstalled(xiaoMiPageName)) {
                AppUpdateManager.showUpdateDialog(installer, forceInstall, activity, xiaoMiPageName, cloudModel.xiaomiUrl, cloudModel.xiaomiVersion, cloudModel, requestCode)
            } else if (device.DeviceBrandInfo.isPackageInstalled(oppoPageName)) {
                AppUpdateManager.showUpdateDialog(installer, forceInstall, activity, oppoPageName, cloudModel.oppoUrl, cloudModel.oppoVersion, cloudModel, requestCode)
            } else if (device.DeviceBrandInfo.isPackageInstalled(oppoOtherPageName)) {
                AppUpdateManager.showUpdateDialog(installer, forceInstall, activity, oppoOtherPageName, cloudModel.oppoUrl, cloudModel.oppoVersion, cloudModel, requestCode)
            } else if (device.DeviceBrandInfo.isPackageInstalled(vivoPageName)) {
                AppUpdateManager.showUpdateDialog(installer, forceInstall, activity, vivoPageName, cloudModel.vivoUrl, cloudModel.vivoVersion, cloudModel, requestCode)
            } else if (device.DeviceBrandInfo.isPackageInstalled(huaweiPageName)) {
                AppUpdateManager.showUpdateDialog(installer, forceInstall, activity, huaweiPageName, cloudModel.huaweiUrl, cloudModel.huaweiVersion, cloudModel, requestCode)
            } else {
                // 厂商应用市场都不可用时，默认渠道应用内下载
                AppUpdateManager.showUpdateDialog(installer, forceInstall, activity, "", "InstallInApp", cloudModel.versionCode, cloudModel, requestCode)
            }
        } else {
            // Outside the CN flavor the brand and installed packages are ignored, and Google Play
            // is used unconditionally.
            val packageName = "com.android.vending"
            AppUpdateManager.showUpdateDialog(installer, forceInstall, activity, packageName, cloudModel.googlePlayUrl, cloudModel.googlePlayVersion, cloudModel, requestCode)
        }
        // The stamp comes after whichever dialog call ran, so the in-app fallback is recorded too.
        installer.lastShowDialogTime = System.currentTimeMillis()
        // Runs after the timestamp is set, and its return value is discarded.
        onComplete?.invoke()
    }
}
