// Stand-in for androidx.compose.ui.viewinterop.AndroidView_androidKt (R8-renamed): AndroidView(factory, modifier, update).
@file:Suppress("unused", "UNCHECKED_CAST")

package androidx.compose.ui.viewinterop

import android.content.Context
import android.view.View
import androidx.compose.ui.Modifier
import j1.callComposable

object a_2 {
    @JvmStatic
    fun a(factory: Any, modifier: Modifier?, update: Any?, composer: Any, changed: Int) {
        val make = factory as Function1<Context, View>
        val refresh = update as Function1<View, Any?>?
        callComposable(composer) {
            AndroidView(factory = make, modifier = modifier ?: Modifier, update = { view -> refresh?.invoke(view) })
        }
    }
}
