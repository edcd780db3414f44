// Stand-in for foundation's basic text context menu (androidx.compose.foundation.text.contextmenu.provider,
// foundation served; the provider's session state and its session class are private there) under R8-renamed
// names: c_2 = BasicTextContextMenuProvider (c = the state holding the open session), b_2 = its SessionImpl
// (b = the close signal, f() waits for it), TextContextMenuDataProvider = TextContextMenuDataProvider (public).
package x0

import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.channels.Channel
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider

/** The provider: [c] holds the session whose menu is shown, or null. */
class c_2 {
    @JvmField val c: MutableState<Any?> = mutableStateOf(null)
}

/** An open menu session over [dataProvider]; [close] ends the wait of [b]. */
class b_2(@JvmField val dataProvider: TextContextMenuDataProvider) : TextContextMenuSession {
    @JvmField val b: CloseSignal = CloseSignal()

    override fun close() = b.close()
}

/** A one-shot close signal: [f] suspends until [close] is called. */
class CloseSignal {
    private val channel = Channel<Unit>(Channel.CONFLATED)

    suspend fun f() {
        channel.receive()
    }

    fun close() {
        channel.trySend(Unit)
    }
}
