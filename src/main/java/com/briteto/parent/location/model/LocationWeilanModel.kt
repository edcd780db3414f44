package com.briteto.parent.location.model

class LocationWeilanModel {

    var lat:Double=0.0
    var lng:Double=0.0
    var Type = ""
    var TagName = ""
    var address: String = ""
    var id: String = ""
    /**
     * Defaults to 200.0 until set; lat and lng start at 0.0.
     */
    var radius:Double=200.0
}
