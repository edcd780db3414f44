package com.briteto.parent.login.model.strategy

/**
 * Every field starts as an empty string, so an unset value reads "" and never null.
 */
class ApplyWebsiteTable {
    var Id = ""
    var Domain = ""
    var Url = ""
    var Title = ""
}
