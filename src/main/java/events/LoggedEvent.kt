package events

import org.json.JSONObject
import java.io.Serializable

/** One logged app event: its name, whether it was logged implicitly, and its parameters. */
class LoggedEvent(
    @JvmField val name: String,
    @JvmField val isImplicit: Boolean,
    @JvmField val parameters: Map<String, Any?> = emptyMap(),
    @JvmField val timestamp: Long = System.currentTimeMillis() / 1000,
) : Serializable {
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("_eventName", name)
        json.put("_logTime", timestamp)
        if (isImplicit) json.put("_implicitlyLogged", "1")
        for ((key, value) in parameters) json.put(key, value)
        return json
    }

    override fun toString(): String = toJson().toString()
}
