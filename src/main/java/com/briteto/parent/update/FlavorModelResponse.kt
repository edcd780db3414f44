/*
 * Holds the flavor lookup result: a status code, version code, MDM URL and a message that starts
 * with a fallback text.
 */
package com.briteto.parent.update

import androidx.annotation.Keep

@Keep
class FlavorModelResponse {
    @JvmField
    var Code = 0
    var VersionCode: Long =0
    var MdmUrl: String = ""
    @JvmField
    var Message: String = "未正常进行解析,请联系管理员"

    val versionCode: Long @JvmName("versionCodeValue") get() = VersionCode
    val mdmUrl: String @JvmName("mdmUrlValue") get() = MdmUrl
}
