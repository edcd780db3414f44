package com.briteto.parent.valvano.manager

import androidx.annotation.Keep

// Property names match the server's JSON keys.
@Keep
internal class BindCodeResponseData {
    /**
     * Keys missing from the response leave these fields as empty strings.
     */
    var DeviceUserId: String = ""
    var Udid: String = ""
    var Model: String = ""
    var PhoneNumber: String = ""
    var Mail: String = ""
    var PackageName: String = ""
}
