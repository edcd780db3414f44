package app.screenshot

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import app.common.ActivityMethodReference
import app.ui.common.CommonComposables
import resources.ResourceUtils
import com.briteto.parent.screenshot.ScreenMonitorActivity
import com.yiqicheng.parental.R

class ScreenMonitorContent(
    private val activity: ScreenMonitorActivity,
    private val index: Int,
) : Function2<Composer, Int, Unit> {

    // The middle argument is ignored; only the last one selects the content
    constructor(activity: ScreenMonitorActivity, unused: Int, index: Int) : this(activity, index)

    override fun invoke(p1: Composer, p2: Int) {
        val self = activity
        when (index) {
            0 -> {
                val composer = j1.s_2.wrap(p1)
                if (composer.N(p2 and 1, (p2 and 3) != 2)) {
                    val instanceChanged = composer.h(self)
                    var onClick = composer.K()
                    // A new click action is built only when the activity instance changed or the
                    // value read back is Composer.Empty.
                    if (instanceChanged || onClick === Composer.Empty) {
                        onClick = ActivityMethodReference(self, 26)
                        composer.f0(onClick)
                    }
                    // Index 0 pairs its action with the confirm label from DialogButtonContent
                    // index 1.
                    g1.f3_2.i(onClick as Function0<Unit>, null, false, null, null, null,
                        r1.g_2.d(-748641823, DialogButtonContent(self, 1), composer), composer, 805306368, 510)
                } else {
                    composer.Q()
                }
            }
            1 -> {
                val composer = j1.s_2.wrap(p1)
                if (composer.N(p2 and 1, (p2 and 3) != 2)) {
                    val instanceChanged = composer.h(self)
                    var onClick = composer.K()
                    // The same rule as index 0 applies: a new ScreenMonitorAction is built only
                    // when the activity changed or the value read back is Composer.Empty.
                    if (instanceChanged || onClick === Composer.Empty) {
                        onClick = ScreenMonitorAction(self, 6)
                        composer.f0(onClick)
                    }
                    // Index 1 pairs its action with the cancel label from DialogButtonContent
                    // index 0.
                    g1.f3_2.i(onClick as Function0<Unit>, null, false, null, null, null,
                        r1.g_2.d(-338031457, DialogButtonContent(self, 0), composer), composer, 805306368, 510)
                } else {
                    composer.Q()
                }
            }
            2 -> {
                val composer = j1.s_2.wrap(p1)
                if (composer.N(p2 and 1, (p2 and 3) != 2)) {
                    g1.k5_2.b(self.getString(R.string.word_setting), null, 0L, 0L, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.Q()
                }
            }
            3 -> {
                val composer = j1.s_2.wrap(p1)
                if (composer.N(p2 and 1, (p2 and 3) != 2)) {
                    // The text color comes from the theme attribute viewTextSecondColor, so it
                    // follows the active theme.
                    CommonComposables.MessageText(self.getString(R.string.screen_monitor_refresh_message), null,
                        Color(ResourceUtils.getAttrColor(self, R.attr.viewTextSecondColor)), 0L, null, composer, 0, 26)
                } else {
                    composer.Q()
                }
            }
            // Indices 4 and 5 and the else branch pass p1 through without the skip check used by
            // the other indices.
            4 -> self.BottomNavigation(j1.b_2.r(1), p1)
            5 -> self.ScreenTimeInfo(j1.b_2.r(1), p1)
            6 -> {
                val composer = j1.s_2.wrap(p1)
                if (composer.N(p2 and 1, (p2 and 3) != 2)) {
                    // Index 6 passes 0 rather than the incoming p2.
                    self.ScreenMonitorScreen(0, composer)
                } else {
                    composer.Q()
                }
            }
            else -> self.ScreenMonitorScreen(j1.b_2.r(1), p1)
        }
    }
}
