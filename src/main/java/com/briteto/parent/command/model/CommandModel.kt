/*
 * Named command with a parameter list, mapped by Gson to the keys Name, Parms and CommandId, whose
 * toString delegates to JsonUtils.toJson.
 */
package com.briteto.parent.command.model

import com.google.gson.annotations.SerializedName

import app.control.LoginMgr
import com.drabelia.mkbase.utils.JsonUtils

class CommandModel(@SerializedName("Name") var name: String, @SerializedName("Parms") var parms: List<String>) {

    /**
     * Fixed at construction from the selected bound user id and the current epoch milliseconds
     * joined by a pipe, e.g. id 42 at 1000 ms gives "42|1000".
     */
    @SerializedName("CommandId") var commandId: String = "${LoginMgr.instance.selectBindUserId}|${System.currentTimeMillis()}"

    override fun toString(): String {
        return JsonUtils.toJson(this)
    }

}
