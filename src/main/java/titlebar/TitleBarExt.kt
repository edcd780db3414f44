package titlebar

import android.graphics.Typeface
import android.widget.TextView
import com.drabelia.mkbase.view.CommonTitleBar
import com.yiqicheng.parental.R

/** Shows the title bar's right text button in bold. */
fun CommonTitleBar.boldRightButton() {
    findViewById<TextView>(R.id.tv_right_button)?.setTypeface(null, Typeface.BOLD)
}
