// Stand-in for androidx.compose.material3's menu item (R8-renamed g1.q_2): b = DropdownMenuItem(text, onClick,
// modifier, leadingIcon), each slot a content lambda of the decompiled shape (composer, changed).
@file:Suppress("unused", "UNCHECKED_CAST")

package g1

import androidx.compose.material3.DropdownMenuItem
import androidx.compose.ui.Modifier

object q_2 {
    @JvmStatic
    fun b(
        text: Any, onClick: () -> Unit, modifier: Modifier?, leadingIcon: Any?, flag: Boolean, colors: Any?,
        contentPadding: Any?, composer: Any, changed: Int,
    ) = j1.callComposable(composer) {
        DropdownMenuItem(
            text = j1.DecompiledLambda.content(text),
            onClick = onClick,
            modifier = modifier ?: Modifier,
            leadingIcon = leadingIcon?.let { j1.DecompiledLambda.content(it) },
        )
    }
}
