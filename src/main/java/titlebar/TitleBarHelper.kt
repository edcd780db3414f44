package titlebar

import com.drabelia.mkbase.view.CommonTitleBar

/** Common set-up of a screen's title bar. */
object TitleBarHelper {
    /** Long titles and right-button texts shrink to fit on one line. */
    @JvmStatic
    fun setup(titleBar: CommonTitleBar) = titleBar.setupAdaptiveTextSize()
}
