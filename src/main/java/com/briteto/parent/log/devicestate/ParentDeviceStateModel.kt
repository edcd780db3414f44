package com.briteto.parent.log.devicestate

import androidx.annotation.Keep
import com.drabelia.mkbase.utils.JsonUtils
import app.devicestate.ParentDeviceStateModelHolder

@Keep
class ParentDeviceStateModel {

    var AgreementConfirm:Boolean = false
    var BindDevicesNum:Int=0

    var TimeMillis:Long = 0

    var SDKInt:Int = 0
    var AppVersionCode:Long = 0

    var Model:String = ""
    var MarketingName:String = ""
    var Sn:String = ""

    var BRAND:String = ""
    var DEVICE:String = ""

    var AndroidVersion:String = ""
    var OsVersion:String = ""

    var PackageName:String = ""
    var AppVersionName:String = ""
    var Flavor:String = ""
    var FlavorVersion:String = ""
    var FlavorMap:String = ""
    var FlavorAbi:String = ""

    var UserId:String = ""
    var IsLogin:Boolean = false

    var PhoneNumber:String = ""
    var Mail:String = ""


    var ResponseReferrer:String = ""
    var InstallReferrer:String = ""
    var AfConversionData:String = ""
    var AfMediaSource:String = ""
    var AfStatus:String = ""
    var Oaid:String = ""

    var AndroidId:String = ""
    var DeviceAppUUID:String = ""


    /**
     * The holder's instance is read once, when the companion initializes, and shared afterwards.
     */
    companion object{
        // Shared instance provided by the singleton holder
        @JvmStatic
        val instance: ParentDeviceStateModel = ParentDeviceStateModelHolder.instance
    }
    fun toGsonString():String = JsonUtils.toJson(this)

}
