// Stand-in for the served Compose foundation's AnnotatedString-to-clip helper (R8-renamed, internal there): the
// text as a plain-text ClipEntry for the Compose Clipboard.
package g0

import android.content.ClipData
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.text.AnnotatedString

object d_2 {
    @JvmStatic
    fun a(text: AnnotatedString): ClipEntry = ClipEntry(ClipData.newPlainText("plain text", text.text))
}
