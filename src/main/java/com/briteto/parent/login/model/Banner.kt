package com.briteto.parent.login.model

import com.google.gson.annotations.SerializedName

/**
 * Code is not a constructor parameter and starts out empty.
 */
class Banner(name: String, icon: String, url: String, IsShow: Boolean) {

    @SerializedName("Code") var code = ""
    @SerializedName("Name") var name = name//	标题	string
    @SerializedName("Icon") var icon = icon//	图标URL	string
    @SerializedName("Url") var url = url//	跳转URL	string
    var IsShow = IsShow//是否要展示	boolean
}
