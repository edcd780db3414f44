package com.briteto.parent.command.model

import app.control.LoginMgr
import com.drabelia.mkbase.utils.JsonUtils

class CommandModel(var Name: String, var Parms: List<String>) {

    /**
     * Fixed at construction as the selected bound user id, a bar, then epoch milliseconds.
     */
    var CommandId: String = "${LoginMgr.instance.selectBindUserId}|${System.currentTimeMillis()}"

    override fun toString(): String {
        return JsonUtils.toJson(this)
    }

}
