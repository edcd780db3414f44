package titlebar

import android.util.TypedValue
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.drabelia.mkbase.view.CommonTitleBar
import com.yiqicheng.parental.R

/**
 * Lets the title and the right text button shrink (down to 10 sp) to fit on one line instead of
 * being cut off, for long translations.
 */
fun CommonTitleBar.setupAdaptiveTextSize() {
    listOf(R.id.tv_common_title, R.id.tv_right_button).forEach { id ->
        val view = findViewById<TextView>(id) ?: return@forEach
        val maxSp = (view.textSize / resources.displayMetrics.scaledDensity).toInt().coerceAtLeast(11)
        view.maxLines = 1
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(view, 10, maxSp, 1, TypedValue.COMPLEX_UNIT_SP)
    }
}
