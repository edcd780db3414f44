/*
 * Gson data holder for one website entry; Domain is keyed by its own name.
 */
package com.briteto.parent.login.model.strategy

import com.google.gson.annotations.SerializedName

class ApplyWebsiteTable {
    @SerializedName("Id") var id = ""
    var Domain = ""
    @SerializedName("Url") var url = ""
    @SerializedName("Title") var title = ""
}
