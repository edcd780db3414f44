// Stand-in for foundation's text-classification helper of a text field's context menu (internal in the served
// foundation) under R8-renamed names: p_2 = the field's classifier (h = the context the actions start from, e = the
// pending request, g = the state holding the last classification), s0_2 = one classification (a = the text it was made
// for, b = its packed selection range, c = the platform TextClassification), FieldText = the field's value as the menu
// reads it (c = its text).
package b1

import android.content.Context
import android.view.textclassifier.TextClassification
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class p_2(@JvmField val h: Context) {
    @JvmField val e: PendingRequest = PendingRequest()
    @JvmField val g: MutableState<Any?> = mutableStateOf(null)
}

/** A classification request: [f] tells whether one is pending, [g] sets it (null: none). */
class PendingRequest {
    private var pending: Any? = null

    fun f(): Boolean = pending != null

    fun g(value: Any?) {
        pending = value
    }
}

class s0_2(@JvmField val a: String, @JvmField val b: Long, @JvmField val c: TextClassification)

class FieldText(@JvmField val c: String)
