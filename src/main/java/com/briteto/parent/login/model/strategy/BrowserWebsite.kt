package com.briteto.parent.login.model.strategy

/**
 * Lists default to empty, so callers can iterate them without null checks.
 */
class BrowserWebsite {
    var channel: String = ""
    var mode: String = ""
    var token: String = ""
    var siteRuleList: List<StrategyTable.SiteRuleItem> = emptyList()
    var applyWebsiteTableList: List<ApplyWebsiteTable> = emptyList()
    var templateList: List<UrlTemplateTable> = emptyList()

    class SiteRule {
        var Name: String = ""
        var Urls: List<String> = emptyList()
        var IsEnabled: Boolean = false
    }
}
