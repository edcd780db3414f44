/*
 * Helpers for site rules: deep-copying a rule, rendering its URLs as one comma-separated line, and
 * splitting pasted text into URL groups or host lists.
 */
package app.solrador

import com.briteto.parent.login.model.strategy.StrategyTable.SiteRuleItem

internal object SiteRuleUtils {
    /**
     * These are the group breaks: ASCII semicolon, full-width semicolon, ideographic full stop and
     * full-width comma. A plain ASCII comma is not a break.
     */
    private val URL_SEPARATORS = charArrayOf(
        ';',
        '\uFF1B',
        '\u3002',
        '\uFF0C',
    )
    private val URL_SPLIT_PATTERN = Regex("[,，\\s]+")

    /**
     * The URL list is copied into a new mutable list, so editing the copy leaves the source
     * unchanged. Null URLs become an empty list.
     */
    fun copyRule(rule: SiteRuleItem): SiteRuleItem =
        SiteRuleItem().also {
            it.name = rule.name
            it.isEnabled = rule.isEnabled
            it.Urls = rule.Urls.orEmpty().toMutableList()
        }

    fun joinUrls(
        rule: SiteRuleItem,
        compactComma: Boolean,
    ): String {
        val currentUrls = rule.Urls.orEmpty()
        val urls = buildList {
            currentUrls.forEach { currentUrl ->
                currentUrl.split(URL_SPLIT_PATTERN).forEach { segment ->
                    segment.trim().takeIf(String::isNotEmpty)?.let(::add)
                }
            }
        }
        // This counts stored entries, not parsed URLs. For example, Urls ["a.com, b.com"] is one
        // entry, so trimTrailingSlash stays false even though two URLs are joined.
        val trimTrailingSlash = compactComma && currentUrls.size > 1
        return urls.joinToString(", ") { url ->
            SettingsValueMapper.normalizeUrl(url, trimTrailingSlash = trimTrailingSlash)
        }
    }

    fun splitUrlGroups(input: String): List<String> =
        buildList {
            var start = 0
            input.forEachIndexed { index, char ->
                if (char in URL_SEPARATORS) {
                    add(input.substring(start, index))
                    start = index + 1
                }
            }
            // The tail after the last separator is always added. "a;b;" gives "a", "b" and an
            // empty last group, and text without separators gives one group.
            add(input.substring(start))
        }.map { group ->
            group.split(',').joinToString(",") { it }
        }

    /**
     * The hosts typed into the URL field: split at commas (also full-width), semicolons and
     * white space, trimmed and lower-cased, empty parts dropped. "a.com, B.com;c.com" gives
     * a.com, b.com and c.com.
     */
    fun splitHostsCsvLowerTrim(input: String): List<String> =
        input.split(Regex("[,，;；\\s]+")).map { it.trim().lowercase() }.filter { it.isNotEmpty() }
}
