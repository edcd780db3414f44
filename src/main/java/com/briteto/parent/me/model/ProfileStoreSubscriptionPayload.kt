/*
 * Holds store subscription fields under @Keep. A PayChannel of -1 means unset.
 */
package com.briteto.parent.me.model

import androidx.annotation.Keep

@Keep
class ProfileStoreSubscriptionPayload {
    var ProductType: String = ""
    var PayChannel: Int = -1
}
