/*
 * Forwards each list section to its Render method on the activity, always with the same
 * SiteRuleItemHolder and PageColors. The input and status sections get only listState.enabled,
 * while the explanation and the rule list get the whole holder.
 */
package app.solrador

import com.briteto.parent.siteblocking.SiteBlockingActivity

/**
 * Picks one list section by kind: 0 is the URL input, 1 the on/off status, 2 the explanation, and
 * every other value, negative ones too, the rule list.
 */
class SiteBlockingItemContent(
    private val activity: SiteBlockingActivity,
    private val listState: SiteRuleItemHolder,
    private val state: PageColors,
    private val kind: Int,
) : Function3<androidx.compose.foundation.lazy.LazyItemScope, j1.o_2, Int, Unit> {
    override fun invoke(
        scope: androidx.compose.foundation.lazy.LazyItemScope,
        composer: j1.o_2,
        changed: Int,
    ) {
        // The cast comes before the when, so a composer of another type throws ClassCastException
        // for every kind.
        val composerImpl = composer as j1.s_2
        when (kind) {
            0 -> {
                // Each branch draws only when N returns true. Its second argument compares the
                // 0x11 bits with 16, so changed 16 gives false and 0 or 17 give true. On false, Q
                // runs instead.
                if (composerImpl.N(changed and 1, (changed and 0x11) != 16)) {
                    activity.RenderScreen(listState.enabled, state, composerImpl, 0)
                } else {
                    composerImpl.Q()
                }
            }
            1 -> {
                if (composerImpl.N(changed and 1, (changed and 0x11) != 16)) {
                    activity.RenderEnabledStatus(listState.enabled, state, composerImpl, 0)
                } else {
                    composerImpl.Q()
                }
            }
            2 -> {
                if (composerImpl.N(changed and 1, (changed and 0x11) != 16)) {
                    activity.RenderExplainCard(listState, state, composerImpl, 0)
                } else {
                    composerImpl.Q()
                }
            }
            else -> {
                if (composerImpl.N(changed and 1, (changed and 0x11) != 16)) {
                    activity.RenderSiteRuleList(listState, state, composerImpl, 0)
                } else {
                    composerImpl.Q()
                }
            }
        }
    }
}
