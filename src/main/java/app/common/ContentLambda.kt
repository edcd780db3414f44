package app.common

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import com.yiqicheng.parental.R
import dimens.dimenSp as spResource
import androidx.compose.runtime.MutableIntState

/**
 * The content of the rule editor's duration sheet (BoundDevicesSheetLambda, mode 1): the hour wheel (0-23), the
 * separator and the minute wheel (0-59), each writing its pick into its state. [kind] is the lambda's index.
 */
class ContentLambda(
    private val activity: StrategyRuleEditActivity,
    private val hour: MutableIntState,
    private val minute: MutableIntState,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        j1.callComposable(composer!!) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                activity.WheelPicker(
                    0..23, hour.intValue, Modifier.weight(1f), dimensionResource(R.dimen.dp_44) * 3,
                    dimensionResource(R.dimen.dp_44), spResource(R.dimen.sp_20), activity.accentColor(),
                    activity.secondaryTextColor(),
                ) { hour.intValue = it }
                activity.TimeSeparator()
                activity.WheelPicker(
                    0..59, minute.intValue, Modifier.weight(1f), dimensionResource(R.dimen.dp_44) * 3,
                    dimensionResource(R.dimen.dp_44), spResource(R.dimen.sp_20), activity.accentColor(),
                    activity.secondaryTextColor(),
                ) { minute.intValue = it }
            }
        }
        return Unit
    }
}
