// Stand-in for kotlinx.coroutines' Channel factory under its R8-renamed name: a(capacity, overflow, onUndelivered).
package gl

import kotlinx.coroutines.channels.Channel

object j_2 {
    @JvmStatic
    fun a(capacity: Int, overflow: Int, onUndelivered: Any?): Channel<Any> = Channel(capacity)
}
