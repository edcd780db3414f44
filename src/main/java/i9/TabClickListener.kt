package i9

import android.view.View
import com.briteto.parent.hometabbar.view.HomeTabLayout

/**
 * Click handler that acts on [target] by [kind]. Kind 1: [target] is the home tab bar and
 * [value] the tab id to select.
 */
class TabClickListener(
    private val value: Int,
    private val kind: Int,
    private val target: Any,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            1 -> (target as HomeTabLayout).selectTab(value)
        }
    }
}
