package app.melnelin

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.lazy.LazyListState
import java.util.ArrayList

/**
 * One row of the wheel [ListContentBuilder] fills: items[i] is a Pair whose first is the label. Text shrinks and
 * fades with distance from the centred index in [centred] (else [visibleStatIndex]); a tap scrolls the list to
 * the row (DeviceConnectAction kind 0). [extraOffset] is the row height in dp.
 */
class SettingItemRow(
    private val items: ArrayList<*>,
    private val visibleStatIndex: Int,
    private val colors: PageColors,
    private val extraOffset: Float,
    private val scope: CoroutineScope,
    private val state: LazyListState,
    private val centred: State<Any?>,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(itemScope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        val i = (index as Number).toInt()
        val label = (items[i] as Pair<*, *>).first.toString()
        val distance = Math.abs(((centred.value as Int?) ?: visibleStatIndex) - i)
        val fontSize = when (distance) { 0 -> 22.sp; 1 -> 18.sp; else -> 16.sp }
        val secondary = Color(colors.secondary.toULong())
        val textColor = when (distance) { 0 -> Color(colors.primary.toULong()); 1 -> secondary; else -> secondary.copy(alpha = 0.55f) }
        j1.callComposable(composer!!) {
            Box(
                Modifier.fillMaxWidth().height(extraOffset.dp).clickable { DeviceConnectAction(scope, state, i).invoke() },
                contentAlignment = Alignment.Center,
            ) {
                Text(label, color = textColor, fontSize = fontSize, fontWeight = if (distance == 0) FontWeight.Bold else FontWeight.Normal)
            }
        }
        return Unit
    }
}
