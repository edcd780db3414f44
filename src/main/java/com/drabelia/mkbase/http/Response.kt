/*
 * Holds a server reply's data, timestamp, code and message; the defaults remain when nothing sets
 * them, and renamed lowercase getters mirror each field.
 */
package com.drabelia.mkbase.http

import androidx.annotation.Keep

@Keep
open class Response<T> {
    var Data: T? = null
    var Timestamp: Long? = null

    var Code = -1000099
    var Message: String = "未正常进行解析,请联系管理员"

    /** Same as [Code]. */
    @get:JvmName("codeValue")
    val code: Int get() = Code

    /** Same as [Message]. */
    @get:JvmName("messageValue")
    val message: String get() = Message

    /** Same as [Data]. */
    @get:JvmName("dataValue")
    val data: T? get() = Data
}
