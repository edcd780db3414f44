/*
 * Gson data holder tying an entry id to an application id and icon.
 */
package com.briteto.parent.login.model.strategy

import com.google.gson.annotations.SerializedName

class ApplyApplicationTable {
    @SerializedName("Id") var id = ""
    @SerializedName("ApplicationId") var applicationId = ""
    @SerializedName("PackageIcon") var packageIcon = ""
}
