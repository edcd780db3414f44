package fonts

import androidx.compose.ui.text.font.FontWeight

/** Font weights of the dialog titles and labels. */
object FontWeights {
    /** Titles. */
    @JvmField
    val emphasized: FontWeight = FontWeight.SemiBold

    /** Button and row labels. */
    @JvmField
    val labelWeight: FontWeight = FontWeight.Medium
}
