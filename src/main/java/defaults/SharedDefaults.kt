package defaults

import java.util.concurrent.ConcurrentHashMap

/**
 * One set of default values shared by every holder that asks for it (DispatchHelper kind 15).
 */
class SharedDefaults private constructor() {
    val values: MutableMap<Any, Any> = ConcurrentHashMap()

    companion object {
        @JvmField
        val instance = SharedDefaults()
    }
}
