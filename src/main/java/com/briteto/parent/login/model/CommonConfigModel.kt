package com.briteto.parent.login.model

class CommonConfigModel {
    var Code: Int = 0
    /**
     * Unlike the other fields, Data defaults to null, so callers must check it before iterating.
     */
    var Data: List<CommonConfigData>? = null
    var Message: String = ""
}
