/*
 * Gson model of an update entry; a field keeps its zero or empty default when its JSON key is
 * absent.
 */
package com.briteto.parent.login.model

import com.google.gson.annotations.SerializedName

class UpdateVersionModel {

    @SerializedName("Code") var code = 0L

    @SerializedName("PackageName") var packageName = ""

    @SerializedName("DownloadUrl") var downloadUrl = ""

    @SerializedName("CodeName") var codeName = ""

    @SerializedName("Content") var content=""

    @SerializedName("Icon") var icon = ""
}
