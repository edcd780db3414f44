// Stand-in for androidx.compose.foundation.text.KeyboardOptions' constructor (R8-renamed, folded to the keyboard type
// and IME action, given as their raw values: 3 Number, 4 Phone, 6 Email; 6 Next, 7 Done).
@file:Suppress("unused", "UNUSED_PARAMETER")
@file:JvmName("KeyboardOptionsFactory")

package app.keyboard

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

private val keyboardTypes: Map<Int, KeyboardType> = listOf(
    KeyboardType.Unspecified, KeyboardType.Text, KeyboardType.Ascii, KeyboardType.Number, KeyboardType.Phone,
    KeyboardType.Uri, KeyboardType.Email, KeyboardType.Password, KeyboardType.NumberPassword, KeyboardType.Decimal,
).associateBy { it.hashCode() }

private val imeActions: Map<Int, ImeAction> = listOf(
    ImeAction.Unspecified, ImeAction.Default, ImeAction.None, ImeAction.Go, ImeAction.Search, ImeAction.Send,
    ImeAction.Previous, ImeAction.Next, ImeAction.Done,
).associateBy { it.hashCode() }

/** The KeyboardType with raw value [value]. */
fun keyboardType(value: Int): KeyboardType = keyboardTypes[value] ?: KeyboardType.Unspecified

/** KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction). */
fun s0_2(keyboardType: Int, imeAction: Int, default: Int): KeyboardOptions =
    KeyboardOptions(keyboardType = keyboardType(keyboardType), imeAction = imeActions[imeAction] ?: ImeAction.Unspecified)
