/*
 * Holds one configuration entry parsed by Gson; annotated properties read capitalized JSON keys,
 * and the others use their own names as keys.
 */
package com.briteto.parent.login.model

import com.google.gson.annotations.SerializedName

class CommonConfigData {
    @SerializedName("Id") var id: String = ""
    var TypeCode: String = ""
    var ConfigKey: String = ""
    @SerializedName("ConfigValue") var configValue: String = ""
    @SerializedName("Description") var description: String = ""
    @SerializedName("CreateTime") var createTime: String = ""
    var UpdateTime: String = ""
}
