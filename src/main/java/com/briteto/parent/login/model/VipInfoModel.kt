/*
 * Gson data holder for one purchasable item; any JSON key that is absent keeps the default shown.
 */
package com.briteto.parent.login.model

import com.google.gson.annotations.SerializedName

class VipInfoModel {
    @SerializedName("Id") var id: String = ""
    @SerializedName("ContentType") var contentType: String = ""
    var ContentName: String = ""
    var ContentId: String = ""
    var ContentNumber: Int = 1
    var PaymentChannel: String = "Pay"
    var Currency: String = "¥"
    @SerializedName("CurrencyAmount") var currencyAmount: Int = 40
}
