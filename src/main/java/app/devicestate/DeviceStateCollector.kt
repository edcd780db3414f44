/*
 * Collects device, app, login and referrer details into the shared ParentDeviceStateModel
 * singleton and returns it. One suspend call fills the fields in a fixed order inside a single try
 * block. If any step throws, the later fields keep the values from an earlier call, the error is
 * logged in the background, and the partly filled instance is still returned. OAID and Android ID
 * lookups run only after the privacy agreement is confirmed.
 */
package app.devicestate

import android.os.Build
import android.provider.Settings
import app.bootstrap.ReferrerStore
import com.briteto.parent.AppApplication
import com.briteto.parent.MainActivity
import com.briteto.parent.log.devicestate.ParentDeviceStateModel
import com.drabelia.mkbase.utils.AppUtils
import agreement.PrivacyConsent
import app.control.LoginMgr
import core.AppContext
import device.DeviceIdUtils
import device.OaidUtils
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.log.FdLog as LogRecorder
import request.RequestHelper

class DeviceStateCollector {

    // 收集设备状态
    suspend fun collectDeviceState(): ParentDeviceStateModel {
        // Any Throwable from here on skips every later assignment, including a failed String cast
        // below.
        try {
            //应用UUID
            if (
                (DeviceIdUtils.deviceAppUuidStore
                    .getValue2(DeviceIdUtils.deviceIdProperties[1]) as String).isEmpty()
            ) {
                // A UUID is created only when the stored value is empty, so once saved the same
                // value is reported on every later call.
                DeviceIdUtils.deviceAppUuidStore.setValue(
                    UUID.randomUUID().toString(),
                    DeviceIdUtils.deviceIdProperties[1]
                )
            }
            // Reads the value back from the store instead of reusing the new UUID, so the stored
            // value is what gets reported.
            ParentDeviceStateModel.instance.deviceAppUUID =
                (DeviceIdUtils.deviceAppUuidStore
                    .getValue2(DeviceIdUtils.deviceIdProperties[1]) as String)
            //device model
            ParentDeviceStateModel.instance.model =
                (Build.MODEL?.trim() ?: "").replace("\\s*".toRegex(), "")
            //market name
            ParentDeviceStateModel.instance.marketingName = DeviceIdUtils.getMarketName()
            //set sn
            ParentDeviceStateModel.instance.sn = DeviceIdUtils.getDeviceSerialOrAndroidId()
            ParentDeviceStateModel.instance.BRAND = Build.BRAND
            ParentDeviceStateModel.instance.DEVICE = Build.DEVICE
            //android version
            ParentDeviceStateModel.instance.androidVersion = Build.VERSION.RELEASE
            //sdk
            ParentDeviceStateModel.instance.sDKInt = Build.VERSION.SDK_INT
            //os version
            ParentDeviceStateModel.instance.osVersion = Build.DISPLAY

            //Application data
            ParentDeviceStateModel.instance.packageName = RequestHelper.getAppPackageName()
            // A null user model gives empty strings below; the model is looked up again for each
            // field.
            ParentDeviceStateModel.instance.appVersionName = RequestHelper.getAppVersionName()
            ParentDeviceStateModel.instance.appVersionCode = RequestHelper.getAppVersionCode()
            // These flavor fields are fixed literals, not read from the build.
            ParentDeviceStateModel.instance.flavor = "cnjzshHwA3264"
            //版本
            ParentDeviceStateModel.instance.flavorVersion = "cnjzsh"
            ParentDeviceStateModel.instance.flavorMap = "cnjzsh"
            //架构-abi
            ParentDeviceStateModel.instance.flavorAbi = "A3264"

            //登录相关信息
            ParentDeviceStateModel.instance.userId =
                LoginMgr.instance.getUserInfoModel()?.id ?: ""
            ParentDeviceStateModel.instance.phoneNumber =
                LoginMgr.instance.getUserInfoModel()?.phoneNumber ?: ""
            ParentDeviceStateModel.instance.mail =
                LoginMgr.instance.getUserInfoModel()?.mail ?: ""
            ParentDeviceStateModel.instance.agreementConfirm = PrivacyConsent.isAgreementConfirmed()
            // No login model means the user is reported as not logged in.
            ParentDeviceStateModel.instance.isLogin =
                LoginMgr.instance.getLoginUserModel()?.isLoginUser() ?: false
            // The bind info model is used without a null check, so a null here goes to the catch
            // block.
            ParentDeviceStateModel.instance.bindDevicesNum =
                LoginMgr.instance.getBindInfoModel().deviceUserList.size
            ParentDeviceStateModel.instance.installReferrer =
                ReferrerStore.getInstallReferrer()
            // Each referrer field reads its own MainActivity key with a different index into
            // ReferrerStore.properties.
            ParentDeviceStateModel.instance.responseReferrer =
                (MainActivity.responseReferrerKey
                    .getValue2(ReferrerStore.properties[1]) as String)
            ParentDeviceStateModel.instance.afConversionData =
                (MainActivity.afConversionDataKey
                    .getValue2(ReferrerStore.properties[4]) as String)
            ParentDeviceStateModel.instance.afMediaSource =
                (MainActivity.afMediaSourceKey
                    .getValue2(ReferrerStore.properties[3]) as String)
            ParentDeviceStateModel.instance.afStatus =
                (MainActivity.afStatusKey
                    .getValue2(ReferrerStore.properties[2]) as String)
            // The OAID is fetched only with consent and only when no value is cached yet, so at
            // most one successful fetch is needed.
            if(ParentDeviceStateModel.instance.agreementConfirm){
                if(OaidUtils.getOaidPreference().isEmpty()) {
                    // failures while fetching the OAID are ignored
                    kotlin.runCatching {
                        // reads AppApplication's WeChat API field before the OAID lookup
                        AppApplication.wxApi
                        OaidUtils.fetchOaid(AppContext.getApplication())
                    }
                }
            }
            // Reads the cached preference after any fetch attempt, whatever the consent state, so
            // it may still be empty.
            ParentDeviceStateModel.instance.oaid = OaidUtils.getOaidPreference()
            // Consent is checked again through PrivacyConsent instead of the agreementConfirm
            // field set above; a null or failed lookup gives an empty string.
            ParentDeviceStateModel.instance.androidId = if(PrivacyConsent.isAgreementConfirmed()) {
                kotlin.runCatching {Settings.Secure.getString(
                    AppUtils.getApplication().contentResolver,
                    Settings.Secure.ANDROID_ID
                )}.getOrNull()?:""
            }else "";
            // Set last, so it changes only when every earlier step succeeded.
            ParentDeviceStateModel.instance.timeMillis = System.currentTimeMillis()
        } catch (e: Throwable) {
            // Only the exception text is logged; the method does not rethrow, so callers cannot
            // tell a failed collection from a full one.
            val msg = "getModelInfo throwable = $e"
            // the log entry is written in the background
            LogRecorder.scope.launch(Dispatchers.IO) {
                LogRecorder.write("INFO", "DeviceStateModel", msg)
            }
        }
        // The same singleton comes back on every call, so callers share its state and later calls
        // overwrite it.
        return ParentDeviceStateModel.instance
    }

}
