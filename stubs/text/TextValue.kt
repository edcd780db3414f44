// Stand-in for Compose's AnnotatedString under an R8-renamed name (its annotation list is internal there): the
// text and its link and string annotations, read through the public API.
package text

import androidx.compose.ui.text.AnnotatedString

class TextValue(@JvmField val value: AnnotatedString) {
    val text: String
        get() = value.text

    /** The link and string annotations over the whole text; null when there are none. */
    val spans: List<AnnotatedString.Range<out Any>>?
        get() {
            val all = value.getLinkAnnotations(0, value.length) + value.getStringAnnotations(0, value.length)
            return all.ifEmpty { null }
        }
}
