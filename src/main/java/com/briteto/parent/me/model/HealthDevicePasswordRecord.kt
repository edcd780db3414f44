/*
 * Holds one device password record parsed by Gson, with several key spellings accepted per field.
 * When the payload leaves them empty or non-positive, it derives a fallback id and creation time.
 */
package com.briteto.parent.me.model

import com.google.gson.annotations.SerializedName

class HealthDevicePasswordRecord {
    @SerializedName(value = "id", alternate = ["Id"])
    var id: String = ""

    @SerializedName(value = "password", alternate = ["Password", "securityCode", "SecurityCode"])
    var password: String = ""

    @SerializedName(value = "question", alternate = ["Question", "securityQuestion", "SecurityQuestion"])
    var question: String = ""

    @SerializedName(value = "answer", alternate = ["Answer", "securityAnswer", "SecurityAnswer"])
    var answer: String = ""

    @SerializedName(value = "createTime", alternate = ["CreateTime"])
    var createTime: Long = 0L

    val normalizedPassword: String get() = password

    val normalizedQuestion: String get() = question

    val normalizedAnswer: String get() = answer

    /**
     * A createTime of zero or below yields the current wall-clock milliseconds, so repeated calls
     * can return different values.
     */
    fun getNormalizedCreateTime(): Long {
        val time = createTime.takeIf { it > 0L }
        return time ?: System.currentTimeMillis()
    }

    /**
     * An empty id is rebuilt from the password and getNormalizedCreateTime(). With createTime 0,
     * that id changes on every call.
     */
    fun getNormalizedId(): String {
        return id.ifEmpty {
            "health_device_pwd_${normalizedPassword}_${getNormalizedCreateTime()}"
        }
    }

    val isValid: Boolean
        get() = normalizedPassword.isNotEmpty() ||
            normalizedQuestion.isNotEmpty() ||
            normalizedAnswer.isNotEmpty()
}
