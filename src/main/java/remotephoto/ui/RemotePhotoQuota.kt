/*
 * Bundles a quota check: allowed flag, current and limit counts, membership.
 */
package remotephoto.ui

data class RemotePhotoQuota(
    val allowed: Boolean,
    val current: Int,
    val limit: Int,
    val membership: Membership
)
