/*
 * Wraps a code, an OssStsModel and a message, defaulting to 0, null and empty.
 */
package com.drabelia.mkbase.oss

import androidx.annotation.Keep

@Keep
class OssStsResponse(private val config: OssHelper) {
    var Code = 0
    var Data :OssStsModel? = null
    var Message = ""
}
