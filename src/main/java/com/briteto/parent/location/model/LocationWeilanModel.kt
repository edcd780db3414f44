/*
 * Plain location record: coordinates, a radius defaulting to 200.0, and Type/TagName mapped to
 * capitalized JSON keys.
 */
package com.briteto.parent.location.model

import com.google.gson.annotations.SerializedName

class LocationWeilanModel {

    var lat:Double=0.0
    var lng:Double=0.0
    @SerializedName("Type") var type = ""
    @SerializedName("TagName") var tagName = ""
    var address: String = ""
    var id: String = ""
    var radius:Double=200.0
}
