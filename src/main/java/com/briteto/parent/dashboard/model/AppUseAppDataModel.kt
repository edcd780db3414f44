package com.briteto.parent.dashboard.model

/**
 * tagName and totalDuration are not constructor parameters; they stay empty and zero until
 * assigned.
 */
class AppUseAppDataModel(
    var packageName: String, var packageIcon: String, var packageLabel: String,
    var duration: Long, var audioDuration: Long
) {
    var tagName: String = ""
    var totalDuration: Long = 0
}
