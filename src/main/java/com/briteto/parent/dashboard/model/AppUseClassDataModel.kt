/*
 * Groups several package names under one tag with their durations; totalDuration stays zero until
 * assigned.
 */
package com.briteto.parent.dashboard.model

class AppUseClassDataModel(
    var tagName: String, var packageNames: List<String>, var packageNameslabel: String,
    var duration: Long, var audioDuration: Long
) {
    var totalDuration: Long = 0
}
