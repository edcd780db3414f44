// Stand-in for androidx.compose.ui.text.style.TextDecoration's companion values under the R8-renamed holder q3.l.
@file:Suppress("unused")

package q3

import androidx.compose.ui.text.style.TextDecoration

object l {
    /** TextDecoration.Underline (a link's). */
    @JvmField val c: TextDecoration = TextDecoration.Underline
}
