/*
 * Gson model for one URL template, holding its url, title, icon and attached site rules, each
 * defaulting to empty.
 */
package com.briteto.parent.login.model.strategy

import com.google.gson.annotations.SerializedName

class UrlTemplateTable {
    @SerializedName("SiteRuleList") var siteRuleList: List<BrowserWebsite.SiteRule> = listOf()
    @SerializedName("Url") var url: String = ""
    @SerializedName("Title") var title: String = ""
    @SerializedName("Icon") var icon: String = ""
}
