package app.solrador

/** Display form of the site-rule URLs (SiteRuleUtils.joinUrls). */
internal object SettingsValueMapper {
    /** [url] without surrounding white space and, when [trimTrailingSlash], without trailing slashes. */
    fun normalizeUrl(url: String, trimTrailingSlash: Boolean): String {
        val trimmed = url.trim()
        return if (trimTrailingSlash) trimmed.trimEnd('/') else trimmed
    }
}
