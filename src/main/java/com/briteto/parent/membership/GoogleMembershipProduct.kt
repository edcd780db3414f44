package com.briteto.parent.membership

import androidx.annotation.Keep
import app.membership.GoogleMembershipPrices
import com.google.gson.annotations.SerializedName

@Keep
class GoogleMembershipProduct {
    var Sort = 0
    var Id = ""
    var Name = ""
    var Description = ""
    var OriginalPrice = 0.0
    var RealPrice = 0.0
    var SaleDescription = ""
    @SerializedName("Tags") var tags = ""
    var Channel = ""
    var ExtensionData = ""
    var IsShow = false

    /** The Play subscription id of this plan (by its tag), "" for an unknown tag. */
    val productId: String get() = GoogleMembershipPrices.planTagMap[tags] ?: ""
}
