/*
 * Gson data holder for one application entry; fields start empty or zero, so missing JSON keys
 * leave those defaults.
 */
package com.briteto.parent.login.model.strategy

import com.google.gson.annotations.SerializedName

import androidx.annotation.Keep

@Keep
class ApplicationTable {
    var BaseDownloadQuantity = 0
    @SerializedName("Channel") var channel = ""
    @SerializedName("Describe") var describe = ""
    @SerializedName("DownloadUrl") var downloadUrl = ""
    @SerializedName("Id") var id = ""
    @SerializedName("PackageIcon") var packageIcon = ""
    @SerializedName("PackageLabel") var packageLabel: String? = null
    @SerializedName("PackageName") var packageName = ""
    var PackageSize = 0.0
    var RealDownloadQuantity = 0
    var Star = 0
    @SerializedName("Tags") var tags = ""
    @SerializedName("VersionCode") var versionCode: Long = 0
    @SerializedName("VersionName") var versionName = ""
    var UpdateLog = ""
    var Screenshots = ""
}
