/*
 * Holds subscription inputs. The default storePayChannel of -1 matches neither store channel, 3 or
 * 4.
 */
package com.briteto.parent.me.model

data class ProfileMembershipSubscriptionState(
    val wechatIsSigned: Boolean = false,
    val wechatProductType: String = "",
    val storeProductType: String = "",
    val storePayChannel: Int = -1
)
