/*
 * A mode name with its optional list of settings, mapped from JSON keys Mode and Setting.
 */
package com.briteto.parent.login.model.strategy

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
class SettingStrategyTable {
    @SerializedName("Mode") var mode = ""
    @SerializedName("Setting") var setting: MutableList<SettingItem>? = mutableListOf()
}
