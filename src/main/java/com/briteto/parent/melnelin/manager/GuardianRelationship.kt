package com.briteto.parent.melnelin.manager

import androidx.annotation.Keep

@Keep
class GuardianRelationship {
    var Name: String = ""
    var PhoneNumber:String = ""
    var Mail: String = ""
    var IsMaster: Any? = null
    var UserId: String = ""

    /**
     * Gives null when the value can't be read as yes or no. Numbers truncate first, so 0.7 gives
     * false and 2 gives true.
     */
    fun normalizedIsMaster(): Boolean? = when (val v = IsMaster) {
        is Boolean -> v
        is Number -> v.toInt() != 0
        is String -> when (v.trim().lowercase()) {
            "1", "true", "yes", "on" -> true
            "0", "false", "no", "off" -> false
            else -> null
        }
        else -> null
    }
}
