/*
 * Holds one shared Gson whose primitive adapters read "" and "null" as zero, and 1 or 0 as
 * booleans. Helpers turn JSON into a bean, a list or a map, and turn objects back into JSON. Each
 * helper catches any exception, writes it to Logcat, and passes an ERROR BackgroundJob record to
 * j0_2.y. It then returns null, an empty collection or "" instead of throwing, so callers get a
 * default on any malformed input and never an error.
 */
package com.drabelia.mkbase.utils

import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import el.j0_2
import el.t0_2
import app.activity.actions.BackgroundJob
import logging.LogFormatter
import java.io.StringReader
import java.lang.reflect.Type

object GsonUtil {
    /**
     * 使用自己注册的 Adapter 替换掉 GSON 内置的基本类型的 TypeAdapter
     */
    val gson: Gson = GsonBuilder().apply {
        // Keyed to the primitive int type, so these adapters apply to non-null Int fields. Int?
        // fields compile to the boxed Integer type and use Gson's own handling.
        registerTypeAdapter(
            Int::class.javaPrimitiveType!!,
            IntegerDefault0Adapter()
        )
        registerTypeAdapter(
            Int::class.javaPrimitiveType!!,
            IntegerDefault0Adapter()
        )
        registerTypeAdapter(
            Double::class.javaPrimitiveType!!,
            DoubleDefault0Adapter()
        )
        registerTypeAdapter(
            Double::class.javaPrimitiveType!!,
            DoubleDefault0Adapter()
        )
        registerTypeAdapter(
            Long::class.javaPrimitiveType!!,
            LongDefault0Adapter()
        )
        registerTypeAdapter(
            Long::class.javaPrimitiveType!!,
            LongDefault0Adapter()
        )
        registerTypeAdapter(
            Boolean::class.javaPrimitiveType!!,
            BooleanDefault0Adapter()
        )
        registerTypeAdapter(
            Boolean::class.javaPrimitiveType!!,
            BooleanDefault0Adapter()
        )
        // With this adapter, a JsonObject field given "" becomes null instead of failing.
        registerTypeAdapter(
            JsonObject::class.java,
            JsonObjectDefault0Adapter()
        )
    }.create()

    /**
     * Json 字符串解析成数组
     */
    fun jsonArrayToList(
        json: String?,
        cls: Class<*>?,
        gson: Gson
    ): ArrayList<Any> {
        // Null or empty text returns a new empty list without parsing.
        if (TextUtils.isEmpty(json)) return ArrayList()
        val mList = ArrayList<Any>()
        val elem: JsonElement = JsonParser.parseString(json)
        // A top-level object or primitive throws here; fromJsonList catches it and returns an
        // empty list.
        if (elem !is JsonArray) {
            throw IllegalStateException("Not a JSON Array: $elem")
        }
        elem.forEach {
            // Each element is converted with the Gson passed in, so elements of a custom type
            // follow that instance's adapters.
            val item = gson.fromJson(it, cls)
            mList.add(item)
        }
        return mList
    }

    /**
     * 把 json 转 bean 对象
     */
    fun <T> fromJson(cls: Class<T>, json: String?): T? {
        val t: T?
        try {
            // A null json makes StringReader throw, which the catch turns into null.
            val reader = JsonReader(StringReader(json))
            // Lenient reading accepts relaxed JSON such as unquoted names or single-quoted
            // strings.
            reader.isLenient = true
            // An empty document gives null here rather than an exception.
            t = gson.fromJson<T>(reader, cls)
        } catch (e: Exception) {
            var msg = " cls = " + cls + " ，Exception = " +e
            Log.e("json2Bean", msg)
            j0_2.y(LogFormatter.logScope("json2Bean", "tag", msg, "msg"), t0_2.b, BackgroundJob("ERROR", "json2Bean", msg, null, 8), 2)
            return null
        }
        return t
    }

    /**
     * 把 json 转 List<bean> 数组
     */
    fun fromJsonList(cls: Class<*>, json: String?): ArrayList<Any> {
        val mList: ArrayList<Any>
        try {
            // Malformed text, a non-array or a failing element all end in the catch, so an empty
            // list can mean either no items or a failure.
            mList = jsonArrayToList(json, cls, gson)
        } catch (e: Exception) {
            Log.e("json2List", e.toString())
            val msg = e.toString()
            j0_2.y(LogFormatter.logScope("json2List", "tag", msg, "msg"), t0_2.b, BackgroundJob("ERROR", "json2List", msg, null, 8), 2)
            return ArrayList()
        }
        return mList
    }

    /** * 把Json 转 Map<String, Object> 对象 */
     fun fromJsonMap(json: String?): Map<*, *> {
        val mMap: Map<*, *>?
        try {
            // The anonymous TypeToken keeps the Map<String, Any> generic type at runtime. Gson
            // reads untyped number values as Double, so 5 arrives as 5.0.
            val type = object : TypeToken<Map<String?, Any?>?>() {}.type
            // A null json makes Gson return null, which the return below turns into an empty
            // HashMap.
            mMap = gson.fromJson<Map<String, Any>>(json, type)
        } catch (e: Exception) {
            Log.e("json2Map", e.toString())
            val msg = e.toString()
            j0_2.y(LogFormatter.logScope("json2Map", "tag", msg, "msg"), t0_2.b, BackgroundJob("ERROR", "json2Map", msg, null, 8), 2)
            return HashMap<String, Any>()
        }
        return mMap ?: HashMap<String, Any>()
    }

    /**
     * 对象转 json 字符串
     */
    fun toJson(`object`: Any?): String {
        // A null object serialises to the text "null". Failures are logged under the same tags as
        // fromJsonMap.
        return try {
            gson.toJson(`object`)
        } catch (e: Exception) {
            Log.e("json2Map", e.toString())
            val msg = e.toString()
            j0_2.y(LogFormatter.logScope("json2Map", "tag", msg, "msg"), t0_2.b, BackgroundJob("ERROR", "json2Map", msg, null, 8), 2)
            ""
        } ?: return ""

    }

    /**
     * Integer 0 值解析适配器
     */
    private class IntegerDefault0Adapter : JsonSerializer<Int?>,
        JsonDeserializer<Int> {
        @Throws(JsonParseException::class)
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Int {
            try {
                // Matches an empty or "null" string value: "" gives 0, while "42" goes on to be
                // read as 42. asString throws for objects and arrays, and that is swallowed so
                // asInt reports the error.
                if (json.asString == "" || json.asString == "null") {
                    return 0
                }
            } catch (ignore: Exception) {
            }
            try {
                // Text that is not an int, e.g. "abc", throws NumberFormatException, which is
                // rethrown as JsonParseException. Other exceptions pass through unchanged.
                return json.asInt
            } catch (e: NumberFormatException) {
                throw JsonParseException(e)
            }
        }

        override fun serialize(
            src: Int?,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement {
            return JsonPrimitive(src)
        }
    }

    /**
     * Double 0 值解析适配器
     */
    private class DoubleDefault0Adapter : JsonSerializer<Double?>,
        JsonDeserializer<Double> {
        @Throws(JsonParseException::class)
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Double {
            try {
                // Same rule as the Int adapter: "" or "null" gives 0.0; other text is read by
                // asDouble.
                if (json.asString == "" || json.asString == "null") {
                    return 0.00
                }
            } catch (ignore: Exception) {
            }
            try {
                return json.asDouble
            } catch (e: NumberFormatException) {
                throw JsonParseException(e)
            }

        }

        override fun serialize(
            src: Double?,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement {
            return JsonPrimitive(src)
        }
    }

    /**
     * Long 0 值解析适配器
     */
    private class LongDefault0Adapter : JsonSerializer<Long?>,
        JsonDeserializer<Long> {
        @Throws(JsonParseException::class)
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Long {
            try {
                // "" or "null" gives 0L; other values are read by asLong.
                if (json.asString == "" || json.asString == "null") {
                    return 0.toLong()
                }
            } catch (ignore: Exception) {
            }
            try {
                return json.asLong
            } catch (e: NumberFormatException) {
                throw JsonParseException(e)
            }
        }

        override fun serialize(
            src: Long?,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement {
            return JsonPrimitive(src)
        }
    }

    /**
     * Boolean 0 值解析适配器
     */
    private class BooleanDefault0Adapter :
        JsonSerializer<Boolean?>,
        JsonDeserializer<Boolean> {
        @Throws(JsonParseException::class)
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): Boolean {
            try {
                // Read as a number first: 1 gives true and 0 gives false. For true or "true",
                // asInt throws and control falls to asBoolean.
                if (json.asInt == 1) {
                    return true
                } else if (json.asInt == 0) {
                    return false
                }
            } catch (ignore: Exception) {
            }
            try {
                // Non-boolean text is read with Boolean.parseBoolean, so 2 or "yes" gives false
                // without an exception.
                return json.asBoolean
            } catch (e: NumberFormatException) {
                throw JsonParseException(e)
            }
        }

        override fun serialize(
            src: Boolean?,
            typeOfSrc: Type,
            context: JsonSerializationContext
        ): JsonElement {
            return JsonPrimitive(src)
        }
    }

    /**
     * JsonObject "" 值解析适配器
     */
    private class JsonObjectDefault0Adapter :
        JsonDeserializer<JsonObject> {
        @Throws(JsonParseException::class)
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): JsonObject? {
            try {
                // A primitive "" yields null. On an object asString throws, which is swallowed, so
                // the object falls through to asJsonObject.
                if (TextUtils.isEmpty(json.asString)) {
                    return null
                }
            } catch (ignore: Exception) {
            }
            try {
                // A primitive other than "", e.g. 5, throws IllegalStateException here, which the
                // NumberFormatException clause does not catch.
                return json.asJsonObject
            } catch (e: NumberFormatException) {
                throw JsonParseException(e)
            }
        }
    }

}
