package com.briteto.parent.membership

import app.membership.MembershipUtils

/** The membership the app knows from its cache: the current plan tag ("YearPlus" ...) and the expiry (ms). */
data class CachedMembership(val planTag: String, val expiryTimestamp: Long, val hasPlan: Boolean, val hasExpiry: Boolean)

/** Reads the cached user and subscription state (MembershipUtils' snapshot). */
internal fun cachedMembership(): CachedMembership {
    val snapshot = MembershipUtils.loadGlobalMembershipSnapshot()
    return CachedMembership(
        planTag = snapshot.currentProductType,
        expiryTimestamp = snapshot.expiryTimestamp,
        hasPlan = snapshot.currentProductType.isNotEmpty(),
        hasExpiry = snapshot.hasUserData,
    )
}

/** Google Play subscriptions are offered in the global version outside China only. */
internal fun isGoogleMembershipSupported(): Boolean = MembershipUtils.isGlobalRegion()
