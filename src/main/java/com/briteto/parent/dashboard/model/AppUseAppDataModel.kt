package com.briteto.parent.dashboard.model

/**
 * TagName and TotalDuration are not constructor parameters; they stay empty and zero until
 * assigned.
 */
class AppUseAppDataModel(
    var PackageName: String, var PackageIcon: String, var PackageLabel: String,
    var Duration: Long, var AudioDuration: Long
) {
    var TagName: String = ""
    var TotalDuration: Long = 0
}
