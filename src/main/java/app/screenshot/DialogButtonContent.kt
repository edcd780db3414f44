package app.screenshot

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import j1.Composer
import app.ui.common.CommonComposables
import com.briteto.parent.screenshot.ScreenMonitorActivity
import com.yiqicheng.parental.R

class DialogButtonContent(
    private val context: ScreenMonitorActivity,
    private val index: Int,
) : Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        val host: Context = context
        // Index 0 draws the cancel label. Every other index draws the confirm label.
        when (index) {
            0 -> {
                val composer = p2 as j1.s_2
                // Both branches share this skip condition. When it fails, Q() runs instead of
                // drawing the label.
                if (composer.N(p3 and 1, (p3 and 0x11) != 16)) {
                    CommonComposables.CancelText(host.getString(R.string.word_cancel), false, composer, 0, 2)
                } else {
                    composer.Q()
                }
            }
            else -> {
                val composer = p2 as j1.s_2
                if (composer.N(p3 and 1, (p3 and 0x11) != 16)) {
                    CommonComposables.ConfirmText(host.getString(R.string.word_confirm), false, composer, 0, 2)
                } else {
                    composer.Q()
                }
            }
        }
    }
}
