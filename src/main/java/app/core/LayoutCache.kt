package app.core

import androidx.compose.ui.text.TextLayoutResult

/** Keeps the last text layout of a text so it is measured again only when its input changes. */
class LayoutCache {
    /** The last layout, or null before the first measure. */
    var layoutResult: TextLayoutResult? = null

    fun clear() {
        layoutResult = null
    }
}
