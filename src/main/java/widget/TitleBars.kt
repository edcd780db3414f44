package widget

import android.app.Activity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.drabelia.mkbase.view.CommonTitleBar

/**
 * Lays the page's title bar out under the status bar: the bar's top padding follows the status bar
 * inset, and its back button closes the page until the caller sets its own listener.
 */
fun Activity.setupTitleBar(titleBar: CommonTitleBar) {
    val basePadding = titleBar.paddingTop
    ViewCompat.setOnApplyWindowInsetsListener(titleBar) { view, insets ->
        view.updatePadding(top = basePadding + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
        insets
    }
    ViewCompat.requestApplyInsets(titleBar)
    titleBar.setOnBackClickListener { finish() }
}
