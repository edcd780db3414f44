package com.briteto.parent.login.model

class DeviceListModel {
    var Cdkey: String = ""
    var DeviceId: String = ""
    var DeviceUserId: String = ""
    var DeviceUserName: String = ""
    var DeviceUserAvatar: String = ""
    /**
     * IsUse starts true and IsAuthComplete false, so an unset device reads as in use but not
     * authorised.
     */
    var IsUse: Boolean = true
    var Model: String = ""
    var LicenceId: String = ""
    var ExpiryTime : String = ""
    var IsAuthComplete : Boolean = false
    var CardNo: String = ""
}
