package com.briteto.parent.login.model

class VipActivityModel {

    var Id = ""

    var Title = ""

    var StarTime = ""

    /**
     * StarTimetamp sits beside StarTime; nothing here keeps the text and numeric forms in step.
     */
    var StarTimetamp = 0L

    var EndTime = ""

    var EndTimetamp = 0L

    var ExtensionData = ""

    var Remarks = ""

    var CreateTime = ""

    var UpdateTime = ""
}
