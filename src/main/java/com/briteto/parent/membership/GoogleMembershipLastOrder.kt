/*
 * Holds the product type of the previous order, kept from code shrinking.
 */
package com.briteto.parent.membership

import androidx.annotation.Keep

/**
 * - **`ProductType`** (String): 上次下单的商品
 */
@Keep
class GoogleMembershipLastOrder {
    var ProductType = ""
}
