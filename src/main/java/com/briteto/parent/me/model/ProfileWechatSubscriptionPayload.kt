/*
 * Holds WeChat subscription fields under @Keep. By default it is unsigned, with an empty product
 * type.
 */
package com.briteto.parent.me.model

import androidx.annotation.Keep

@Keep
class ProfileWechatSubscriptionPayload {
    var IsSigned: Boolean = false
    var ProductType: String = ""
}
