/*
 * Gson-mapped iOS MDM device status, where timeMillis is an Int, unlike DeviceStateModel's Long
 * timestamp.
 */
package com.briteto.parent.login.model

import com.google.gson.annotations.SerializedName

class IOSMDMDeviceState {
    @SerializedName("TimeMillis") var timeMillis = 0;
    @SerializedName("IsSupervised") var isSupervised = "";
    @SerializedName("Control") var control = "";
    @SerializedName("Udid") var udid = "";
}
