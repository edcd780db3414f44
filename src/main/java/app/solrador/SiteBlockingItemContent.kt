package app.solrador

import com.briteto.parent.siteblocking.SiteBlockingActivity

/**
 * Picks one list section by kind: 0 is the mock element, 1 the items, 2 the extra items, and every
 * other value, negative ones too, the bottom section.
 */
class SiteBlockingItemContent(
    private val activity: SiteBlockingActivity,
    private val listState: SiteBlockingListState,
    private val state: SiteBlockingState,
    private val kind: Int,
) : Function3<j0.b_2, j1.o_2, Int, Unit> {
    override fun invoke(
        scope: j0.b_2,
        composer: j1.o_2,
        changed: Int,
    ) {
        val composerImpl = composer as j1.s_2
        when (kind) {
            0 -> {
                // As in the other kinds, nothing is drawn and Q runs when the 0x11 bits of changed
                // equal 16.
                if (composerImpl.N(changed and 1, (changed and 0x11) != 16)) {
                    activity.MockElement(listState, state, composerImpl, 0)
                } else {
                    composerImpl.Q()
                }
            }
            1 -> {
                if (composerImpl.N(changed and 1, (changed and 0x11) != 16)) {
                    activity.ItemsSection(listState.items, state, composerImpl, 0)
                } else {
                    composerImpl.Q()
                }
            }
            2 -> {
                if (composerImpl.N(changed and 1, (changed and 0x11) != 16)) {
                    activity.ExtraSection(listState.extraItems, state, composerImpl, 0)
                } else {
                    composerImpl.Q()
                }
            }
            else -> {
                if (composerImpl.N(changed and 1, (changed and 0x11) != 16)) {
                    activity.BottomSection(listState, state, composerImpl, 0)
                } else {
                    composerImpl.Q()
                }
            }
        }
    }
}
