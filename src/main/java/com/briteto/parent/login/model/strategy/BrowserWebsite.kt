/*
 * Gson data holder grouping site rules, website entries and URL templates under a channel, mode
 * and token, each list empty by default.
 */
package com.briteto.parent.login.model.strategy

import com.google.gson.annotations.SerializedName

class BrowserWebsite {
    var channel: String = ""
    var mode: String = ""
    var token: String = ""
    var siteRuleList: List<StrategyTable.SiteRuleItem> = emptyList()
    var applyWebsiteTableList: List<ApplyWebsiteTable> = emptyList()
    var templateList: List<UrlTemplateTable> = emptyList()

    /**
     * Nested holder whose Urls key matches its capitalised property name.
     */
    class SiteRule {
        @SerializedName("Name") var name: String = ""
        var Urls: List<String> = emptyList()
        @SerializedName("IsEnabled") var isEnabled: Boolean = false
    }
}
