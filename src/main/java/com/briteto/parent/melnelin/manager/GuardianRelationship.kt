/*
 * Holds one guardian entry mapped by Gson from capitalised JSON keys. IsMaster is left untyped so
 * boolean, numeric and text values all parse, and normalizedIsMaster turns them into a Boolean.
 */
package com.briteto.parent.melnelin.manager

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class GuardianRelationship {
    @SerializedName("Name") var name: String = ""
    @SerializedName("PhoneNumber") var phoneNumber: String = ""
    @SerializedName("Mail") var mail: String = ""
    @SerializedName("IsMaster") var isMaster: Any? = null
    @SerializedName("UserId") var userId: String = ""

    /**
     * Numbers are truncated to Int first, so 2.0 gives true and 0.5 gives false. Text is trimmed
     * and lowercased, so " Yes " gives true, while "maybe" or any other type gives null.
     */
    fun normalizedIsMaster(): Boolean? = when (val v = isMaster) {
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
