package com.briteto.parent.login.model

/**
 * Defaults stand for one unit priced at 40 in "¥" through "Pay" unless overwritten.
 */
class VipInfoModel {
    var Id: String = ""
    var ContentType: String = ""
    var ContentName: String = ""
    var ContentId: String = ""
    var ContentNumber: Int = 1
    var PaymentChannel: String = "Pay"
    var Currency: String = "¥"
    var CurrencyAmount: Int = 40
}
