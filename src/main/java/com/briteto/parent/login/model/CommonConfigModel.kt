/*
 * Wraps a config response: code, message, and entries, which stay null if "Data" is missing.
 */
package com.briteto.parent.login.model

import com.google.gson.annotations.SerializedName

class CommonConfigModel {
    @SerializedName("Code") var code: Int = 0
    @SerializedName("Data") var data: List<CommonConfigData>? = null
    @SerializedName("Message") var message: String = ""
}
