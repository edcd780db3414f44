/*
 * Holds one device's reported state as a Gson-mapped snapshot covering hardware and OS details,
 * app and manager versions, identity, sensor readings, screen and lock flags, permission flags and
 * log markers. Fields with @SerializedName map to the listed capitalised keys, and the rest use
 * their Kotlin names as JSON keys. The helper methods read only this instance's fields:
 * childTimeZoneOrCurrent uses timeZoneId or TimeZoneOffsetSeconds, the online checks compare
 * timeMillis and the screen flags against the current clock, and updateOsName maps BRAND. Nothing
 * is checked on assignment, so the defaults stay in place until deserialisation or other code sets
 * them.
 */
package com.briteto.parent.login.model

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep
import java.util.SimpleTimeZone
import java.util.TimeZone
import kotlin.math.abs

@Keep
class DeviceStateModel {
    @SerializedName("Model") var model = ""//型号
    @SerializedName("MarketingName") var marketingName: String? = null//市场名称
    @SerializedName("SDKInt") var sDKInt = 0//SDK版本
    @SerializedName("Sn") var sn = ""
    @SerializedName("Mac") var mac = ""
    var BRAND = ""
    @SerializedName("DEVICE") var device = ""
    @SerializedName("AndroidVersion") var androidVersion = ""
    @SerializedName("OsVersion") var osVersion = ""
    @SerializedName("OsName") var osName = ""
    @SerializedName("AppVersionCode") var appVersionCode: Long = 0L
    @SerializedName("AppVersionName") var appVersionName = ""
    /**
     * Report time in epoch milliseconds, and both online checks measure its distance from
     * System.currentTimeMillis().
     */
    @SerializedName("TimeMillis") var timeMillis: Long = 0L//上报时间
    @SerializedName("TimeZoneId") var timeZoneId: String =""//时区Id
    @SerializedName("UserId") var userId = ""//用户Id
    @SerializedName("DeviceId") var deviceId = ""//设备Id
    @SerializedName("CardNo") var cardNo = ""//卡号
    @SerializedName("LastCardNo") var lastCardNo = ""//上一个卡号
    @SerializedName("UserName") var userName = ""//用户名
    var RealName = ""//真实姓名
    @SerializedName("Channel") var channel = ""//渠道
    @SerializedName("Flavor") var flavor = ""
    @SerializedName("PackageName") var packageName = ""//包名

    /**
     * Without an annotation, this field is serialised under the key "aliyunPushDeviceId".
     */
    var aliyunPushDeviceId = ""//阿里云Push设备Id
    @SerializedName("ControlModel") var controlModel = ""//控制模式
    @SerializedName("NetworkWifiInfo") var networkWifiInfo = ""//网路WiFi名

    //电池
    @SerializedName("BatteryPower") var batteryPower = -1//电池电量

    //当前app显示
    var LastAppPackageName = ""

    //亮度
    var LightPower = -1//亮度值

    //距离
    var ProximityValue = 5//距离值

    //加速度
    var AccelerometerPower = -1//加速度

    //系统锁屏
    var isScreenOn = false//设备开屏状态
    var isSystemScreenLock = false//系统是否锁屏
    var KeyguardSecure = true//锁屏是否为安全模式
    var LSPWD = ""//安全模式解锁密码

    var ScreenShotLastRotation = -1
    var DeviceActivateState = 0//设备激活状态

    var isGuardExpire = false//设备是否到期

    var isLogin=false
    var isNetworkOn = false//网络在线
    var isDeviceOwner = false//设备是否是设备所有者
    var isProfileOwner = false//设备是否是Profile所有者
    @SerializedName("DeviceAuth") var deviceAuth = false//设备控制权限
    var DeviceConnect = false//设备是否记录连接

    /**
     * This offset in seconds is used only when timeZoneId yields no zone, and null means no offset
     * was given.
     */
    var TimeZoneOffsetSeconds :Int? = null//时区偏移秒数

    /**
     * TimeZone.getTimeZone returns GMT for an unknown id, so the id comparison rejects that
     * substitute unless the id really was "GMT". It then falls back to the fixed offset, and then
     * to the JVM default zone.
     */
    fun childTimeZoneOrCurrent(): TimeZone {
        if (timeZoneId.isNotEmpty()) {
            val child = TimeZone.getTimeZone(timeZoneId)?.takeIf { it.id == timeZoneId }
            if (child != null) return child
        }

        // SimpleTimeZone takes milliseconds, so 28800 seconds becomes 28,800,000 ms, which gives a
        // fixed +8:00 zone named "GMT".
        return TimeZoneOffsetSeconds?.let { offsetSeconds ->
            SimpleTimeZone(offsetSeconds * 1000, "GMT")
        } ?: TimeZone.getDefault()
    }
    var DeviceConnectTime: Long = 0//设备記錄时间
    var TempConnect = false//设备是否临时连接
    var TempConnectTime: Long = 0//设备临时记錄时间
    @SerializedName("SuspensionOfControl") var suspensionOfControl= false//冻结控机
    var AdbIsEnAble= false//是否开启ADB
    var isScreenLock=false
    var isSuspendTime=false
    @SerializedName("AgreementConfirm") var agreementConfirm = false//是否确认协议
    @SerializedName("LocationService") var locationService = false//定位服务

    //权限请求
    var PermInstall = false//安装权限
    var PermPhone = false//通讯模块
    var PermPhoneCallLog = false//通话记录权限
    var PermAnswerPhoneCall = false//接听电话权限
    var PermStorage = false//读写权限
    var PermSceenshot = false//截屏权限
    var PermBackgroundPopup = false//后台开启权限
    @SerializedName("PermBackgroundPopupAutoClickGrant") var permBackgroundPopupAutoClickGrant = false//后台开启自动授予
    @SerializedName("PermLocation") var permLocation = false//定位权限


    var PermissionComplete = false//完成权限验证
    @SerializedName("PermUsage") var permUsage = false//使用情况访问权限
    var PermNotification = false//通知权限
    var PermNotificationUse = false//是否可以通知
    @SerializedName("PermFloatView") var permFloatView = false//悬浮窗权限
    @SerializedName("PermRecordAudio") var permRecordAudio = false//语音录制权限
    @SerializedName("PermCamera") var permCamera = false//相机权限
    @SerializedName("PermAccessibility") var permAccessibility = false//是否开启无障碍
    @SerializedName("PermIgnoreBatteryOpt") var permIgnoreBatteryOpt = false//电池忽略
    var PermRecentAppsLock = false//最近任务锁定
    @SerializedName("PermRecentAppsLockAutoClickGrant") var permRecentAppsLockAutoClickGrant = false//最近任务锁定自动授予
    var PermAutoStart = false//自动启动
    @SerializedName("PermAutoStartAutoClickGrant") var permAutoStartAutoClickGrant = false//自动启动自动授予
    var PermDefaultLauncher = false//Home
    @SerializedName("PermDefaultLauncherReal") var permDefaultLauncherReal = false//真实Home
    var PermReadContacts = false//联系人
    var PermSmsRead = false//短信
    var PermDeviceAdmin:Boolean = false//设备管理器
    @SerializedName("WriteSecureSettings") var writeSecureSettings:Boolean = false//写入安全设置权限

    @SerializedName("ProjectMediaAllowed") var projectMediaAllowed = false //录屏

    //日志
    var LogInfo = ""//日志信息
    var LogException = false//是否出现异常
    var LogApplicationInit = false//app启动

    @SerializedName("ManagerVersionName") var managerVersionName = ""//管理器版本号
    @SerializedName("ManagerAppVersionCode") var managerAppVersionCode: Long = 0L//管理器版本号

    @SerializedName("ManagerIsActivate") var managerIsActivate = false//管理器是否激活
    fun isDeviceOrProfileOwner(): Boolean {
        return isDeviceOwner || (isProfileOwner)
    }

    /**
     * abs makes timestamps in the future count the same as past ones. Example: the screen is on
     * and not system-locked, and the last report came 6 minutes ago, so the device is offline.
     * With the screen off, the same report counts as offline only after 48 hours.
     */
    fun isOffLine(): Boolean {
        return ((isScreenOn && !isSystemScreenLock && abs(timeMillis - System.currentTimeMillis()) > 5 * 60 * 1000)//开屏且未被系统锁，5分钟未上报
        || abs(timeMillis - System.currentTimeMillis()) > 48 * 60 * 60 * 1000)//手机 2 天未上报
    }
    /**
     * With the screen off or the system locked, this returns true whatever the report's age. At
     * exactly 5 minutes, both this check and isOffLine return false because both comparisons are
     * strict.
     */
    fun isOnLine(): Boolean {
        return (!isScreenOn || isSystemScreenLock || abs(timeMillis - System.currentTimeMillis()) < 5 * 60 * 1000)//在线条件
    }
    /**
     * Only "iOS" and "HarmonyOS" map to another value, and every other BRAND, including an empty
     * one, yields "android". The method returns the name and does not assign osName.
     */
    fun updateOsName():String{
       return  if(BRAND=="iOS"){
            "ios"
        }else if(BRAND=="HarmonyOS"){
            "harmonyos"
        }else{
            "android"
        }
    }
}
