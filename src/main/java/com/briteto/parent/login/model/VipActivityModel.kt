/*
 * Gson model of an activity whose start and end appear both as text and as numeric stamps;
 * capitalized unannotated properties use their own names as JSON keys.
 */
package com.briteto.parent.login.model

import com.google.gson.annotations.SerializedName

class VipActivityModel {

    @SerializedName("Id") var id = ""

    @SerializedName("Title") var title = ""

    var StarTime = ""

    var StarTimetamp = 0L

    @SerializedName("EndTime") var endTime = ""

    var EndTimetamp = 0L

    var ExtensionData = ""

    @SerializedName("Remarks") var remarks = ""

    @SerializedName("CreateTime") var createTime = ""

    var UpdateTime = ""
}
