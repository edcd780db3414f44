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

    /** Same as [DeviceUserId]. */
    val deviceUserId: String @JvmName("deviceUserIdValue") get() = DeviceUserId

    /** Same as [Udid]. */
    val udid: String @JvmName("udidValue") get() = Udid

    /** Same as [Model]. */
    val model: String @JvmName("modelValue") get() = Model

    /** Same as [PhoneNumber]. */
    val phoneNumber: String @JvmName("phoneNumberValue") get() = PhoneNumber

    /** Same as [Mail]. */
    val mail: String @JvmName("mailValue") get() = Mail

    /** Same as [PackageName]. */
    val packageName: String @JvmName("packageNameValue") get() = PackageName
}
