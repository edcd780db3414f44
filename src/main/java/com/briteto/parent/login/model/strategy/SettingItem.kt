/*
 * One named setting with an on/off flag and a string value, read from JSON.
 */
package com.briteto.parent.login.model.strategy

import com.google.gson.annotations.SerializedName

class SettingItem {
    @SerializedName("Code") var code = ""
    @SerializedName("Name") var name = ""
    @SerializedName("IsEnabled") var isEnabled = false
    @SerializedName("Value") var value = ""


    /**
     * Items match on code alone; other fields are ignored.
     */
    fun IsMatch(target: SettingItem): Boolean {
        return code == target.code
    }
}
