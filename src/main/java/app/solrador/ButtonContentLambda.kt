package app.solrador

import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import com.briteto.parent.siteblocking.SiteBlockingActivity
import com.yiqicheng.parental.R
import j1.callComposable

/**
 * The label of a rule's delete button (a composable lambda of the row scope, composer and change
 * flags), in the screen's danger colour.
 */
class ButtonContentLambda(
    @JvmField val activity: SiteBlockingActivity,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        callComposable(composer!!) {
            Text(text = activity.getString(R.string.site_block_delete), color = Color(0xFFE5484D))
        }
        return Unit
    }
}
