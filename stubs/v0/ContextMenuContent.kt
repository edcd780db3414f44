// Stand-ins for two restartable composables of foundation's text context menu (internal in the served foundation)
// under R8-renamed names: k.a shows an open menu session's content, r_2.a draws an item's icon from a Drawable.
package v0

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.drawable.toBitmap

object k {
    /** The content of [session]'s menu, while the session is open. */
    @JvmStatic
    fun a(session: x0.b_2, content: t0.c_2, composer: Any, changed: Int) = j1.callComposable(composer, content.content)
}

class r_2 {
    fun a(drawable: Drawable, composer: Any, changed: Int) = j1.callComposable(composer) {
        Image(drawable.toBitmap().asImageBitmap(), null)
    }
}
