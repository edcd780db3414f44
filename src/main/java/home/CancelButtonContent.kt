/*
 * Compose row content for a cancel button that draws the localized cancel word as secondary text,
 * resolved through the owning HomeFragment.
 */
package home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.yiqicheng.parental.R
import ext.stringRes
import app.ui.common.showSecondaryText

class CancelButtonContent(private val owner: HomeFragment, private val caseIndex: Int) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // Every caseIndex, including 0, draws the same label.
        when (caseIndex) {
            0 -> {
                showSecondaryText(owner.stringRes(R.string.word_cancel))
            }
            else -> {
                showSecondaryText(owner.stringRes(R.string.word_cancel))
            }
        }
    }
}
