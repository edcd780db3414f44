package com.briteto.parent.data.model

class InterceptedUrl {
    var identifier: String = ""
    /**
     * Rendered as HH:mm:ss per row and as HH for sections.
     */
    var timestamp: Long = 0
    var flowType: String = ""

    var url: String = ""

    var host: String = ""
    var title: String = ""

    var sourceAppIdentifier: String = ""
    var sourceAppVersion: String = ""

    var icon: String = ""

    /**
     * True selects the disabled "已限制" state of the limit button.
     */
    var isIntercept: Boolean = false

    var sourceAppName: String = ""
    var direction: Int = 0
}
