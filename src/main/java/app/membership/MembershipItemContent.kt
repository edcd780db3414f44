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
