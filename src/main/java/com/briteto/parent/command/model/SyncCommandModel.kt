package com.briteto.parent.command.model

import com.drabelia.mkbase.utils.JsonUtils

class SyncCommandModel {
    var DeviceId: String = ""
    var UserId: String = ""
    var Name: String = ""
    var Parms: List<String> = emptyList()

    /**
     * Returns the second parameter, or an empty string when fewer than two exist.
     */
    fun getParms1Data(): String {
        return if (Parms.size > 1) {
            Parms[1]
        } else {
            ""
        }
    }

    override fun toString(): String {
        return JsonUtils.toJson(this)
    }
}
