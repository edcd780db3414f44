/*
 * Keeps the app's user settings (theme, language and country) in one UserAppConfigModel, cached in
 * memory and stored as a JSON string in preferences. Reads go through getUserAppConfigModel, which
 * parses the stored string on first use. Writes go through setUserAppConfigModel, or through
 * updateUserAppConfigModel, which also uploads to OSS under app-config/<id>.json for logged-in
 * users. downloadAppConfig pulls that remote copy and lays the local language and country over it.
 * loadIpCountry picks a country code from login state, build flavor and an IP lookup, and signals
 * changes through ipCountryLiveData.
 */
package com.briteto.parent.me.viewmodel

import app.control.LoginMgr
import app.control.ResultCallback
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.context.legacy.AppContextProvider as AppContext
import rxhttp.toAwait
import app.cloud.OssDataHelper
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.briteto.parent.log.uselog.DeviceUseType
import com.briteto.parent.me.model.IpInfoResponse
import com.briteto.parent.me.model.UserAppConfigModel
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.oss.OssConfig
import com.drabelia.mkbase.utils.AppUtils
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkbase.utils.PreferenceDelegate
import device.DeviceIdUtils
import errors.getErrorCode
import errors.getErrorMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logger.LogWriter
import app.main.TypedWrapper
import app.push.util.PushHelper
import request.HttpRequests
import usage.DeviceUseLogger.add as recordUsage
import java.util.Locale
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 *
 * APP设置 相关管理逻辑
 *
 */
class AppSettingMgr {

   companion object {
       private const val TAG = "AppSettingMgr"

       /**
        * 当前构建渠道
        */
       private const val FLAVOR = "cnjzsh"

       /**
        * This property and getInstance both return the single object built in AppSettingMgrHolder;
        * the JvmName keeps the property getter from clashing on the JVM with the getInstance
        * function.
        */
       @JvmStatic
       @get:JvmName("instanceValue")
       val instance: AppSettingMgr = AppSettingMgrHolder.holder

       fun getInstance(): AppSettingMgr = instance

   }

   /**
    * Persisted in preferences, and defaults to true when nothing has been stored yet.
    */
   var hardwareAccelerated: Boolean by PreferenceDelegate("hardwareAccelerated", true)

   /**
    * 应用保存到本地
    *
    */
   var userAppConfigModelString: String by PreferenceDelegate(
       "userAppConfigModelString",
       ""
   )

   /**
    * Lazy cache: the first read parses userAppConfigModelString, and falls back to a new default
    * model when fromJson gives null, so reads after that return a model. The JvmName renames keep
    * these accessors apart from the get/setUserAppConfigModel functions.
    */
   var userAppConfigModel: UserAppConfigModel? = null
      @JvmName("userAppConfigModelValue") get() {
         if (field == null) {
            field = JsonUtils.fromJson(UserAppConfigModel::class.java, userAppConfigModelString) ?: UserAppConfigModel()
         }
         return field
      }
      @JvmName("userAppConfigModelAssign") private set

   // The flags below are also read as properties.
   val isNighModel: Boolean
      /**
       * Each JvmName here stops the property getter from clashing on the JVM with the same-named
       * isX() function.
       */
      @JvmName("isNighModelValue") get() = isNighModel()

   val isCNCountry: Boolean
      @JvmName("isCNCountryValue") get() = isCNCountry()

   val isJzsh: Boolean
      @JvmName("isJzshValue") get() = isJzsh()

   val isCNFLavor: Boolean
      @JvmName("isCNFLavorValue") get() = isCNFLavor()

   /**
    * Seeded once from the stored config at construction, and false if the stored value is absent;
    * later config changes do not update it here.
    */
   var flagSecureLiveData = MutableLiveData<Boolean>(getUserAppConfigModel()?.flagSecure ?: false)

   var themeSettingHomeLiveData = MutableLiveData<Boolean>(false)


   var languageSettingHomeLiveData = MutableLiveData<Boolean>(false)


   /**
    * 国家和区域码 更新后 通知
    *
    */
   var ipCountryLiveData = MutableLiveData<Boolean>(false)

   /**
    * 通过IP请求接口定位的国家和区域码
    *
    */
   var apiCountryCode = ""

   /**
    * 多语言 设置集合列表
    */
   val languageList = Language.values()

   /**
    * 国家 设置集合列表
    */
   val countryList = Country.values()

   /**
    * 用户加载 用户所有设定，包括语言，地域等信息
    * 返回 true 表示远端配置为空或与本地的语言、国家不一致
    */
   suspend fun downloadAppConfig(): Boolean {
      // Becomes true when the remote copy is missing, or differs from the local language or
      // country, which tells the caller the remote copy is out of date.
      var result = false
      try {
         val userInfoModel = LoginMgr.getInstance().userInfoModel
         val dataString =
            OssDataHelper.getObject("app-config/${userInfoModel?.id}.json")

         // An empty string means no remote object; parsing still goes on and yields a default
         // model.
         if (dataString.isEmpty()) {
            result = true
         }
         val userAppConfigModel: UserAppConfigModel =
            JsonUtils.fromJson(UserAppConfigModel::class.java, dataString) ?: UserAppConfigModel()
         // The cached model is read before it is replaced below, so local values win: local "en"
         // against remote "zh" gives a merged languageValue of "en" and result true.
         getUserAppConfigModel()?.run {
            if (userAppConfigModel.languageValue != languageValue) {
               userAppConfigModel.languageValue = languageValue
               result = true
            }
            if (userAppConfigModel.loginCountryCode != loginCountryCode) {
               userAppConfigModel.loginCountryCode = loginCountryCode
               result = true
            }
         }
         setUserAppConfigModel(userAppConfigModel)
      } catch (throwable: Throwable) {
         // Errors are logged and not rethrown; result keeps whatever value it reached before the
         // throw.
         val msg = "downloadAppConfig Throwable = ${throwable.message}"
         logError(msg)
      }
      return result
   }

   fun applicationLoadIpCountry() {

      // Logged-in users keep the country stored with their settings, so no IP lookup is made.
      if (LoginMgr.getInstance().loginUserModel?.isLoginUser() == true) {
         /**
          * 已经登陆 通过后台保存 国家设定
          */
         return
      } else {
         loadIpCountry()
      }
   }

   fun getUserAppConfigModel(): UserAppConfigModel? {
      // Same fallback as the property getter; after this call the cache holds a model.
      if (userAppConfigModel == null) {
         userAppConfigModel =
            JsonUtils.fromJson(UserAppConfigModel::class.java, userAppConfigModelString)
               ?: UserAppConfigModel()
      }
      return userAppConfigModel
   }

   fun isCNCountry(): Boolean {
      // A missing or empty country code falls back to the build flavor; with FLAVOR set to
      // "cnjzsh", that makes this true.
      if (getUserAppConfigModel()?.loginCountryCode.isNullOrEmpty()) {
         return isCNFLavor()
      } else {
         return getUserAppConfigModel()?.loginCountryCode == Country.CN.countryCode
      }
   }

   /**
    * 是否是中国版本
    */
   fun isCNFLavor(): Boolean {
      // FLAVOR is the constant "cnjzsh", so isJzsh is true, isCnJc is false, and this returns
      // true.
      return isCnJc() || isJzsh()
   }

   fun isCnJc(): Boolean {
      return FLAVOR == "cn"
   }

   fun isJzsh(): Boolean {
      return FLAVOR == "cnjzsh"
   }

   /**
    * 主题设置 1 为浅色，2 为深色，其他跟随系统
    */
   fun isNighModel(): Boolean {
      val appSettingMgr = instance
      // A themeSetting of 1 or 2 overrides the system; any other value falls through to the night
      // bits of the current uiMode.
      if (appSettingMgr.getUserAppConfigModel()?.themeSetting == 1) {
         return false
      }
      if (appSettingMgr.getUserAppConfigModel()?.themeSetting == 2) {
         return true
      }
      val uiMode =
         AppContext.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

      return uiMode == Configuration.UI_MODE_NIGHT_YES
   }

   fun setLanguage(context: Context, isInit: Boolean) {
      val languageValue: String =
         getUserAppConfigModel()?.languageValue ?: ""
      if (languageValue.isNotEmpty()) {
         // Example: "zh-rHK" becomes zh_HK, and "id" becomes Locale("in", "ID"), the legacy code
         // Java uses for Indonesian; any other value is used as a bare language code.
         val locale =  when (languageValue) {
            "zh" -> {
               Locale.SIMPLIFIED_CHINESE
            }
            "zh-rHK" -> {
               Locale("zh", "HK")
            }
            "zh-rTW" -> {
               Locale.TAIWAN
            }
            "en" -> {
               Locale.US
            }
            "id" -> {
               Locale("in", "ID")
            }
            else -> {
               Locale(languageValue)
            }
         }
         // Changes the JVM-wide default, which locale-sensitive formatting and the logging in
         // loadIpCountry then use.
         Locale.setDefault(locale) // set default

         //app locale
         var config: Configuration = context.resources.configuration
         config.setLocale(locale)
         config.setLocales(LocaleList(locale))
         context.resources.updateConfiguration(
            config,
            context.resources.displayMetrics
         )
         // The application's resources are updated separately, so strings loaded through the
         // application context match those from the given context.
         config = AppUtils.getApplication().resources.configuration
         config.setLocale(locale)
         config.setLocales(LocaleList(locale))
         AppUtils.getApplication().resources.updateConfiguration(
            config,
            AppUtils.getApplication().resources.displayMetrics
         )
      } else {
         // With no stored language, the system locale is applied only during init; later calls
         // leave the current locale alone.
         if (isInit) {
            // The first entry is the user's top preferred system locale.
            val locale: Locale = Resources.getSystem().configuration.locales[0]

            Locale.setDefault(locale) // set default

            //app locale
            var config: Configuration = context.resources.configuration
            config.setLocale(locale)
            config.setLocales(LocaleList(locale))
            context.resources.updateConfiguration(
               config,
               context.resources.displayMetrics
            )
            config = AppUtils.getApplication().resources.configuration
            config.setLocale(locale)
            config.setLocales(LocaleList(locale))
            AppUtils.getApplication().resources.updateConfiguration(
               config,
               AppUtils.getApplication().resources.displayMetrics
            )
         }
      }
   }


   @OptIn(ExperimentalStdlibApi::class)
   fun loadIpCountry() {
      val locale = Locale.getDefault()
      val language: String = locale.language
      val variant: String = locale.variant
      val country: String = locale.country
      val msg =
         "语言和国家：locale language= $language,variant= $variant,country = $country"
      logInfo(msg)

      // Three cases: a logged-in user, the CN flavor with a CN or empty country, or everything
      // else, which does a network lookup.
      if (LoginMgr.getInstance().loginUserModel?.isLoginUser() == true) {
         /**
          * 已经登陆 通过后台保存 国家设定
          */
         apiCountryCode =
            getUserAppConfigModel()?.loginCountryCode?.takeIf { it.isNotEmpty() } ?: if (isCNFLavor()) {
               Country.CN.countryCode
            } else {
               Country.HK.countryCode
            }
         // The !! relies on getUserAppConfigModel always falling back to a model. This fills in
         // only the in-memory value, which is not persisted until the config is next saved.
         if (getUserAppConfigModel()!!.loginCountryCode.isEmpty()) {
            getUserAppConfigModel()!!.loginCountryCode = if (isCNFLavor()) {
               Country.CN.countryCode
            } else {
               Country.HK.countryCode
            }
         }
      } else if (isCNFLavor() && isCNCountry()) {
         apiCountryCode = Country.CN.countryCode
         getUserAppConfigModel()!!.loginCountryCode = Country.CN.countryCode
         // LiveData.setValue must run on the main thread, so loadIpCountry must be called from it.
         ipCountryLiveData.value = true
      } else {
         // Provisional values are set before the lookup, so callers see a code at once; for a
         // non-CN flavor the stored code is left empty.
         apiCountryCode = if (isCNFLavor()) {
            Country.CN.countryCode
         } else {
            Country.HK.countryCode
         }
         getUserAppConfigModel()!!.loginCountryCode = if (isCNFLavor()) {
            Country.CN.countryCode
         } else {
            ""
         }
         ipCountryLiveData.value = true
         MainScope().launch(Dispatchers.IO) {
            try {
               val timeStamp = System.currentTimeMillis().toString()
               val model = Build.MODEL
               // An empty device id becomes the literal "sn", and mac is a fixed placeholder; both
               // are sent and signed as they are.
               val sn = DeviceIdUtils.getDeviceSerialOrAndroidId().takeIf {
                  it.isNotEmpty()
               } ?: "sn"
               val mac = "mac"

               // The signature covers model, sn, mac and timeStamp, and is sent with these same
               // values.
               val sign = PushHelper.buildSignature(model, sn, mac, timeStamp)

               val url: String = PushHelper.getHardwareId() + "/api/systems/ip-info"
               val request = HttpRequests.create(url)
                  .addHeader("Accept-Language", PushHelper.getLanguage2())
                  .add("model", model)
                  .add("sn", sn)
                  .add("mac", mac)
                  .add("timeStamp", timeStamp)
                  .add("sign", sign)

               val response = request.toAwait<Response<IpInfoResponse>>().await()
               // A response without data ends silently and keeps the provisional values.
               val ipInfo = response.data ?: return@launch

               apiCountryCode = ipInfo.Country
               // Observers are notified only when the IP result changes the stored code, and
               // setValue is switched onto Main for that.
               if (getUserAppConfigModel()?.loginCountryCode != apiCountryCode) {
                  getUserAppConfigModel()!!.loginCountryCode =
                     apiCountryCode
                  withContext(Dispatchers.Main) {
                     ipCountryLiveData.value = true
                  }
               }
               recordUsage(
                  DeviceUseType.IpCountry,
                  apiCountryCode,
                  JsonUtils.toJson(ipInfo)
               )
               val msg =
                  "loadIpCountry response.country = $apiCountryCode, loginCountryCode= ${getUserAppConfigModel()?.loginCountryCode}"
               logInfo(msg)
            } catch (throwable: Throwable) {
               val msg = "loadIpCountry Throwable = ${throwable.message}"
               logError(msg)
            }
         }
      }
   }

   /**
    * 设置用户配置
    *
    */
   fun setUserAppConfigModel(userAppConfigModel: UserAppConfigModel?) {
      this.userAppConfigModel = userAppConfigModel
      userAppConfigModelString = JsonUtils.toJson(userAppConfigModel)
   }

   /**
    * 上传用户配置
    *
    */
   fun updateUserAppConfigModel(callBack: ResultCallback?) {
      // The config is always saved locally first, whether or not the user is logged in.
      userAppConfigModelString = JsonUtils.toJson(getUserAppConfigModel())

      // With no userId the method returns without calling callBack at all.
      if (LoginMgr.getInstance().loginUserModel?.userId.isNullOrEmpty()) {
         logInfo("未登录保存设置保存在本地成功 updateUserAppConfigModel success")
         return
      }

      MainScope().launch(Dispatchers.IO) {
         try {
            val userInfoModel = LoginMgr.getInstance().userInfoModel

            // Uses the same key that downloadAppConfig reads, and uploads the string persisted
            // just above.
            OssConfig.requestGuard.putJson(
               "app-config/${userInfoModel?.id}.json",
               userAppConfigModelString,
               OssConfig.defaultBucket,
               ObjectMetadata(),
            )
            withContext(Dispatchers.Main) {
               callBack?.success()
            }
            logInfo("保存设置成功 updateUserAppConfigModel success")
         } catch (throwable: Throwable) {
            // The local save stays in place; only the upload failure is reported, on the main
            // thread.
            withContext(Dispatchers.Main) {
               callBack?.fail(throwable.getErrorCode(), throwable.getErrorMessage())
            }
            val msg = "保存设置失败 updateUserAppConfigModel Throwable = ${throwable.message}"
            logError(msg)
         }
      }
   }

   /**
    * 日志在后台协程中写入
    */
   private fun logInfo(msg: String) {
      // Each message runs as its own coroutine on IO, so the order of writes between messages is
      // not guaranteed.
      MainScope().launch(Dispatchers.IO) {
         LogWriter.write("INFO", TAG, msg)
      }
   }

   private fun logError(msg: String) {
      // Errors also go to logcat right away, before the file write.
      Log.e(TAG, msg)
      MainScope().launch(Dispatchers.IO) {
         LogWriter.write("ERROR", TAG, msg)
      }
   }

   /**
    * 懒加载 静态单例
    *
    */
   object AppSettingMgrHolder {
       /**
        * Created on first access to this object, which happens through the companion's instance.
        */
       val holder: AppSettingMgr = AppSettingMgr()
   }
}
