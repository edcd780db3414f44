package membership

import app.membership.MembershipUtils

/** Membership checks of the in-app purchase screens. */
object MembershipUtil {
    /** Purchases go through Google Play (global version outside China); elsewhere the web pages sell them. */
    @JvmStatic
    fun isGoogleMember(): Boolean = MembershipUtils.isGlobalRegion()
}
