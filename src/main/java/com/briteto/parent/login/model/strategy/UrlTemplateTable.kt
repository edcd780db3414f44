package com.briteto.parent.login.model.strategy

class UrlTemplateTable {
    /**
     * Starts empty and, unlike the nullable lists in StrategyTable, is never null.
     */
    var SiteRuleList: List<BrowserWebsite.SiteRule> = listOf()
    var Url: String = ""
    var Title: String = ""
    var Icon: String = ""
}
