/*
 * Snapshot of device, OS, app build, flavor, login, contact, referrer, attribution and
 * device-identifier state, rendered as JSON by toGsonString. Every field is mutable with an empty,
 * zero or false default, so unassigned fields still serialize with those values. A shared instance
 * is exposed through the companion object.
 */
package com.briteto.parent.log.devicestate

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep
import com.drabelia.mkbase.utils.JsonUtils
import app.devicestate.ParentDeviceStateModelHolder

@Keep
class ParentDeviceStateModel {

    @SerializedName("AgreementConfirm") var agreementConfirm:Boolean = false
    @SerializedName("BindDevicesNum") var bindDevicesNum:Int=0

    @SerializedName("TimeMillis") var timeMillis:Long = 0

    @SerializedName("SDKInt") var sDKInt:Int = 0
    @SerializedName("AppVersionCode") var appVersionCode:Long = 0

    @SerializedName("Model") var model:String = ""
    @SerializedName("MarketingName") var marketingName:String = ""
    @SerializedName("Sn") var sn:String = ""

    var BRAND:String = ""
    var DEVICE:String = ""

    @SerializedName("AndroidVersion") var androidVersion:String = ""
    @SerializedName("OsVersion") var osVersion:String = ""

    @SerializedName("PackageName") var packageName:String = ""
    @SerializedName("AppVersionName") var appVersionName:String = ""
    @SerializedName("Flavor") var flavor:String = ""
    @SerializedName("FlavorVersion") var flavorVersion:String = ""
    @SerializedName("FlavorMap") var flavorMap:String = ""
    @SerializedName("FlavorAbi") var flavorAbi:String = ""

    @SerializedName("UserId") var userId:String = ""
    @SerializedName("IsLogin") var isLogin:Boolean = false

    @SerializedName("PhoneNumber") var phoneNumber:String = ""
    @SerializedName("Mail") var mail:String = ""


    @SerializedName("ResponseReferrer") var responseReferrer:String = ""
    @SerializedName("InstallReferrer") var installReferrer:String = ""
    @SerializedName("AfConversionData") var afConversionData:String = ""
    @SerializedName("AfMediaSource") var afMediaSource:String = ""
    @SerializedName("AfStatus") var afStatus:String = ""
    @SerializedName("Oaid") var oaid:String = ""

    @SerializedName("AndroidId") var androidId:String = ""
    @SerializedName("DeviceAppUUID") var deviceAppUUID:String = ""


    /**
     * This is evaluated once when the companion object initializes, so it keeps the object the
     * holder returned at that moment.
     */
    companion object{
        // Shared instance provided by the singleton holder
        @JvmStatic
        val instance: ParentDeviceStateModel = ParentDeviceStateModelHolder.instance
    }
    /**
     * Builds a new string on each call from whatever values are assigned at that moment.
     */
    fun toGsonString():String = JsonUtils.toJson(this)

}
