// Stand-in for androidx.compose.ui.text.input.KeyboardType and ImeAction (R8-renamed toString of the raw value).
@file:Suppress("unused")

package k3

import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

/** KeyboardType. */
object m_2 {
    private val byValue: Map<Int, KeyboardType> = listOf(
        KeyboardType.Unspecified, KeyboardType.Text, KeyboardType.Ascii, KeyboardType.Number, KeyboardType.Phone,
        KeyboardType.Uri, KeyboardType.Email, KeyboardType.Password, KeyboardType.NumberPassword, KeyboardType.Decimal,
    ).associateBy { it.hashCode() }

    /** The name of keyboard type [value] (KeyboardType.toString). */
    @JvmStatic
    fun a(value: Int): String = byValue[value]?.toString() ?: "Invalid"
}

/** ImeAction. */
object k {
    private val byValue: Map<Int, ImeAction> = listOf(
        ImeAction.Unspecified, ImeAction.Default, ImeAction.None, ImeAction.Go, ImeAction.Search, ImeAction.Send,
        ImeAction.Previous, ImeAction.Next, ImeAction.Done,
    ).associateBy { it.hashCode() }

    /** The name of IME action [value] (ImeAction.toString). */
    @JvmStatic
    fun a(value: Int): String = byValue[value]?.toString() ?: "Invalid"
}
