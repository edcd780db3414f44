package ti

import android.app.Activity
import statusbar.StatusBarUtils

/** Colours the status bar; [darkContent] draws its icons dark. */
fun Activity.setStatusBarColor(darkContent: Boolean, color: Int) {
    StatusBarUtils.setStatusBarColor(this, darkContent, color)
}
