package com.drabelia.mkbase.utils

/** JSON helpers used by the web screens; the work is done by [GsonUtil]. */
object GsonUtils {
    @JvmStatic
    fun toJson(value: Any?): String = GsonUtil.toJson(value)

    @JvmStatic
    fun <T> fromJson(cls: Class<T>, json: String?): T? = GsonUtil.fromJson(cls, json)

    /** The JSON object [json] as a map; empty when it is empty or not an object. */
    @JvmStatic
    fun toMap(json: String?): Map<*, *> = GsonUtil.fromJsonMap(json)
}
