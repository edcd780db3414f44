// Stand-in for Firebase's shared-preferences queue (Firebase Messaging is not served, R8-renamed here):
// a queue of strings kept in memory and written to SharedPreferences under [key], each item followed by [delimiter].
package c6

import android.content.SharedPreferences
import java.util.ArrayDeque

class RequestBuilder2(
    @JvmField val sharedPreferences: SharedPreferences,
    @JvmField val key: String,
    @JvmField val delimiter: String,
) {
    @JvmField
    val queue = ArrayDeque<String>()

    init {
        // The stored text is read back into the queue, one item per delimiter-ended piece.
        sharedPreferences.getString(key, "").orEmpty().split(delimiter).filter { it.isNotEmpty() }.forEach(queue::add)
    }
}
