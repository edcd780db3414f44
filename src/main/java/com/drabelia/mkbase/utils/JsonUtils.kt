package com.drabelia.mkbase.utils

import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * Typed JSON helpers over [GsonUtil] (same Gson set-up: lenient, empty values as defaults).
 * Parse failures give null, an empty list or an empty map, never an exception.
 */
object JsonUtils {
    @JvmStatic
    val gson: Gson
        get() = GsonUtil.gson

    @JvmStatic
    fun <T> fromJson(cls: Class<T>, json: String?): T? = GsonUtil.fromJson(cls, json)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> fromJsonList(cls: Class<T>, json: String?): ArrayList<T> =
        GsonUtil.fromJsonList(cls, json) as ArrayList<T>

    @JvmStatic
    fun <T> jsonToList(cls: Class<T>, json: String?): ArrayList<T> = fromJsonList(cls, json)

    @JvmStatic
    fun <T> parseList(cls: Class<T>, json: String?): ArrayList<T> = fromJsonList(cls, json)

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun fromJsonMap(json: String?): Map<String, Any?> = GsonUtil.fromJsonMap(json) as Map<String, Any?>

    /**
     * A JSON object as a map of strings: text values as they are, numbers and booleans as
     * their JSON text, objects and arrays as JSON text. Not an object: an empty map.
     */
    @JvmStatic
    fun toMap(json: String?): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        if (json.isNullOrBlank()) return map
        try {
            val element = JsonParser.parseString(json)
            if (!element.isJsonObject) return map
            for ((key, value) in element.asJsonObject.entrySet()) {
                map[key] = when {
                    value.isJsonNull -> ""
                    value.isJsonPrimitive -> value.asString
                    else -> value.toString()
                }
            }
        } catch (e: Exception) {
            map.clear()
        }
        return map
    }

    @JvmStatic
    fun toJson(obj: Any?): String = GsonUtil.toJson(obj)
}
