/*
 * Describes one device entry parsed by Gson; annotated properties map capitalized JSON keys, and
 * the rest use their own names.
 */
package com.briteto.parent.login.model

import com.google.gson.annotations.SerializedName

class DeviceListModel {
    var Cdkey: String = ""
    @SerializedName("DeviceId") var deviceId: String = ""
    @SerializedName("DeviceUserId") var deviceUserId: String = ""
    var DeviceUserName: String = ""
    var DeviceUserAvatar: String = ""
    /**
     * Starts true, unlike isAuthComplete, which starts false.
     */
    @SerializedName("IsUse") var isUse: Boolean = true
    @SerializedName("Model") var model: String = ""
    @SerializedName("LicenceId") var licenceId: String = ""
    /**
     * Kept as raw text; no date parsing happens here.
     */
    @SerializedName("ExpiryTime") var expiryTime : String = ""
    @SerializedName("IsAuthComplete") var isAuthComplete : Boolean = false
    @SerializedName("CardNo") var cardNo: String = ""
}
