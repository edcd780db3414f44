/*
 * Holds IP lookup fields, each defaulting to an empty string.
 */
package com.briteto.parent.me.model

class IpInfoResponse {
    var Ip: String = ""
    var City: String = ""
    var Region: String = ""
    var Country: String = ""
    var Loc: String = ""
    var Org: String = ""
    var Timezone: String = ""
}
