/*
 * Command addressed to a device and user, read by Gson from capitalized keys, whose toString
 * delegates to JsonUtils.toJson.
 */
package com.briteto.parent.command.model

import com.google.gson.annotations.SerializedName

import com.drabelia.mkbase.utils.JsonUtils

class SyncCommandModel {
    @SerializedName("DeviceId") var deviceId: String = ""
    @SerializedName("UserId") var userId: String = ""
    @SerializedName("Name") var name: String = ""
    @SerializedName("Parms") var parms: List<String> = emptyList()

    /**
     * Gives the second parameter or an empty string when fewer than two exist, e.g. ["a","b"]
     * gives "b" and ["a"] gives "".
     */
    fun getParms1Data(): String {
        return if (parms.size > 1) {
            parms[1]
        } else {
            ""
        }
    }

    override fun toString(): String {
        return JsonUtils.toJson(this)
    }
}
