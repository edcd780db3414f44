package com.briteto.parent.dashboard.model

class AppUseClassDataModel(
    var tagName: String, var packageNames: List<String>, var packageNameslabel: String,
    var Duration: Long, var AudioDuration: Long
) {
    /**
     * Not a constructor parameter, so it stays zero until assigned.
     */
    var TotalDuration: Long = 0
}
