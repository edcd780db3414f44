package app.membership

import androidx.compose.foundation.lazy.LazyListScope
import com.briteto.parent.membership.GoogleMembershipActivity

/**
 * 会员页列表中的各个分区，每个分区占一项。
 */
internal fun LazyListScope.membershipSections(activity: GoogleMembershipActivity, state: PageColors) {
    // Each section is a separate lazy item, so the list can compose and recycle them one by one.
    item { activity.MembershipTopSection(state) }
    item { activity.MembershipContentSection(state) }
    item { activity.MembershipBottomSection(state) }
}

/**
 * The same colours as the membership screen's palette, field for field in constructor order (page,
 * card, texts, action, button, divider, then the five accents).
 */
internal fun membershipPalette(colors: PageColors): membership.MembershipPalette {
    fun c(value: Long) = androidx.compose.ui.graphics.Color(value.toULong())
    return membership.MembershipPalette(
        c(colors.page), c(colors.card), c(colors.primaryText), c(colors.secondaryText), c(colors.action),
        c(colors.button), c(colors.buttonText), c(colors.divider), c(colors.heroStart), c(colors.heroEnd),
        c(colors.heroText), c(colors.selectedPlan), c(colors.iconBackground),
    )
}

/**
 * One section of the membership list as a lazy item block (item scope, composer, changed): [index] 0
 * is the top section, 1 the content, 2 the bottom, as membershipSections lays them out.
 */
class MembershipItemContent(
    private val activity: GoogleMembershipActivity,
    private val colors: PageColors,
    private val index: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(itemScope: Any?, composer: Any?, changed: Any?): Any? {
        j1.callComposable(composer!!) {
            when (index) {
                0 -> activity.MembershipTopSection(colors)
                1 -> activity.MembershipContentSection(colors)
                else -> activity.MembershipBottomSection(colors)
            }
        }
        return Unit
    }
}
