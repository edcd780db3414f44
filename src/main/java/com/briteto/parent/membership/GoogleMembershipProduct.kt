package com.briteto.parent.membership

import androidx.annotation.Keep

@Keep
class GoogleMembershipProduct {
    var Sort = 0
    var Id = ""
    var Name = ""
    var Description = ""
    var OriginalPrice = 0.0
    var RealPrice = 0.0
    var SaleDescription = ""
    var Tags = ""
    var Channel = ""
    var ExtensionData = ""
    var IsShow = false
}
