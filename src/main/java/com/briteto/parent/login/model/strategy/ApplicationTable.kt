package com.briteto.parent.login.model.strategy

import androidx.annotation.Keep

@Keep
class ApplicationTable {
    var BaseDownloadQuantity = 0
    var Channel = ""
    var Describe = ""
    var DownloadUrl = ""
    var Id = ""
    var PackageIcon = ""
    var PackageLabel: String? = null
    var PackageName = ""
    var PackageSize = 0.0
    var RealDownloadQuantity = 0
    var Star = 0
    var Tags = ""
    var VersionCode: Long = 0
    var VersionName = ""
    var UpdateLog = ""
    var Screenshots = ""
}
