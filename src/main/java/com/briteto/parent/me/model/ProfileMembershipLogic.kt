/*
 * Stateless decision helpers for membership display. They pick the expiry that applies to a
 * product type, choose which subscription is still active (WeChat before store), map a type to a
 * billing period, and decide whether reminder and upgrade tips show. Expiries are compared with
 * the caller's nowSeconds.
 */
package com.briteto.parent.me.model

import bl.s_2

object ProfileMembershipLogic {

    /**
     * Seven days in seconds, which is 604,800.
     */
    private const val EXPIRY_REMINDER_SECONDS = 7 * 24 * 60 * 60L

    /**
     * Only pay channels 3 and 4 count as store subscriptions.
     */
    private val storePayChannels = setOf(3, 4)

    private fun isSvipProduct(productType: String): Boolean {
        return s_2.d0(productType, "Plus", true)
    }

    fun subscriptionExpiryTimestamp(
        productType: String,
        isSvip: Boolean,
        vipExpiryTimestamp: Long,
        svipExpiryTimestamp: Long
    ): Long {
        // A true isSvip selects the SVIP expiry whatever the product type is.
        return if (isSvip || isSvipProduct(productType)) svipExpiryTimestamp else vipExpiryTimestamp
    }

    fun activeMembershipExpiryTimestamp(
        shouldUseUpgradeTime: Boolean,
        oldExpiryTimestamp: Long,
        newExpiryTimestamp: Long,
        nowSeconds: Long
    ): Long {
        // Example with old 500, new 300 and now 400: the upgrade path gives 0, while the other
        // path keeps the maximum, 500.
        return if (shouldUseUpgradeTime) {
            newExpiryTimestamp.takeIf { it > nowSeconds } ?: 0L
        } else {
            maxOf(oldExpiryTimestamp, newExpiryTimestamp).takeIf { it > nowSeconds } ?: 0L
        }
    }

    fun activeSubscriptionProductType(
        subscriptionState: ProfileMembershipSubscriptionState,
        isSvip: Boolean,
        vipExpiryTimestamp: Long,
        svipExpiryTimestamp: Long,
        nowSeconds: Long
    ): String {
        val wechatProductType = subscriptionState.wechatProductType.trim()
        // A signed WeChat contract whose type is blank falls through to the store check.
        if (
            subscriptionState.wechatIsSigned &&
            wechatProductType.isNotEmpty() &&
            subscriptionExpiryTimestamp(wechatProductType, isSvip, vipExpiryTimestamp, svipExpiryTimestamp) > nowSeconds
        ) {
            return wechatProductType
        }

        val storeProductType = subscriptionState.storeProductType.trim()
        if (
            subscriptionState.storePayChannel in storePayChannels &&
            storeProductType.isNotEmpty() &&
            subscriptionExpiryTimestamp(storeProductType, isSvip, vipExpiryTimestamp, svipExpiryTimestamp) > nowSeconds
        ) {
            return storeProductType
        }

        return ""
    }

    fun hasRenewalSubscription(subscriptionState: ProfileMembershipSubscriptionState): Boolean {
        return subscriptionState.wechatIsSigned ||
            (subscriptionState.storePayChannel in storePayChannels && !s_2.r0(subscriptionState.storeProductType))
    }

    fun period(productType: String): ProfileMembershipPeriod {
        return when {
            // Year is tested first, then Season, then Month, so the earliest match wins.
            s_2.I0(productType, "Year", true) -> ProfileMembershipPeriod.YEAR
            s_2.I0(productType, "Season", true) -> ProfileMembershipPeriod.QUARTER
            s_2.I0(productType, "Month", true) -> ProfileMembershipPeriod.MONTH
            else -> ProfileMembershipPeriod.UNKNOWN
        }
    }

    fun shouldShowExpirationReminder(
        subscriptionState: ProfileMembershipSubscriptionState,
        remainingSeconds: Long
    ): Boolean {
        // For a renewing subscription the reminder shows only after expiry. Otherwise it shows
        // within seven days, so 86,400 remaining gives true.
        return if (hasRenewalSubscription(subscriptionState)) {
            remainingSeconds < 0
        } else {
            remainingSeconds < EXPIRY_REMINDER_SECONDS
        }
    }

    fun shouldShowSecondaryDeviceUpgradeTip(
        isSecondaryDevice: Boolean,
        hasUpgradableSubscription: Boolean,
        vipExpiryTimestamp: Long,
        svipExpiryTimestamp: Long,
        nowSeconds: Long
    ): Boolean {
        // Both comparisons are strict, so an SVIP expiry equal to nowSeconds keeps the tip hidden.
        return isSecondaryDevice &&
            hasUpgradableSubscription &&
            vipExpiryTimestamp > nowSeconds &&
            svipExpiryTimestamp < nowSeconds
    }
}
