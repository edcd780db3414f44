package remotephoto.ui

import app.control.LoginMgr

/** The parent's membership level: none, VIP (basic) or SVIP (senior). */
enum class Membership {
    NONE,
    VIP,
    SVIP;

    companion object {
        /** The level of the logged-in parent from the expiry times (seconds) of the user info. */
        @JvmStatic
        fun current(): Membership {
            val user = LoginMgr.instance.userInfoModel ?: return NONE
            val now = System.currentTimeMillis() / 1000
            return when {
                user.seniorExpiryTimestamp > now -> SVIP
                user.expiryTimestamp > now -> VIP
                else -> NONE
            }
        }
    }
}
