// Stand-in for the text-field selection manager of androidx.compose.foundation.text.selection (internal in the
// served library) under its R8-renamed name: the selection content its recompose lambda re-runs.
package b1

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.OffsetMapping

class d1(@JvmField val content: @Composable () -> Unit = {}) {
    /** Whether the field is editable (a Boolean), as its context menu reads it. */
    @JvmField val l: MutableState<Any?> = mutableStateOf(true)

    /** The field's value, or null before it has one; [n] reads it. */
    @JvmField var value: FieldText? = null

    fun n(): FieldText? = value

    /** The selection in the field's text, or null. */
    @JvmField var v: f3.k0_2? = null

    /** The visual transformation's offset mapping (b: original to transformed). */
    @JvmField var b: OffsetMapping = OffsetMapping.Identity

    /** The field's text-classification helper (p_2), if it has one. */
    @JvmField var i: Any? = null
}
