/*
 * Handles site blocking for the bound user currently selected in LoginMgr: a fixed table of
 * browser package names, a save path that sends site rules to the server and mirrors them into the
 * cached user config, and a read path that turns that cached config into a SolraDorState. Both
 * syncSiteRules and buildSiteRuleState start from loadUserConfig, so they fail with
 * IllegalStateException when no bound user is selected or no config is cached. syncSiteRules
 * writes the cache only after the server answers 200, and buildSiteRuleState reads only the cache.
 * The two setting helpers copy or merge SettingItem values matched by code.
 */
package app.solrador

import browsers.ActivityHelper
import app.cloud.OssDataHelper
import com.briteto.parent.login.model.UserConfigModel
import com.briteto.parent.login.model.strategy.SettingItem
import com.briteto.parent.login.model.strategy.StrategyTable
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.http.Response
import com.drabelia.mkbase.utils.JsonUtils
import com.yiqicheng.parental.R
import app.control.AppDbProvider
import app.control.LoginMgr
import app.control.UserDataManager
import app.http.HttpMethod
import app.http.HttpRequest
import http.HttpRequests
import app.http.HttpRequest2 as RequestBuilder
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.delay
import lists.ListUtils
import app.util.AppContext
import app.push.util.PushHelper
import app.http.ParserFactory as TypedWrapper
import urls.UrlUtils

object SiteBlockingRules {

    /**
     * Browser entries always offered, built once in init; each is made from a package name and a
     * string resource, and several packages share one resource, such as the Android and iOS builds
     * of the same browser.
     */
    val knownBrowsers: List<BrowserDefinition>
    /**
     * Entries made from a package name and a literal display name; buildSiteRuleState adds them to
     * the lookup only when browser management is allowed.
     */
    val extraBrowsers: List<BrowserDefinition>

    init {
        // One factory instance is shared by every entry in both lists.
        val factory = ActivityHelper(7)
        knownBrowsers = ListUtils.toList(
            ActivityHelper.fromResource(factory, "com.huawei.browser", R.string.site_block_browser_01),
            ActivityHelper.fromResource(factory, "com.hicloud.browser", R.string.site_block_browser_01),
            ActivityHelper.fromResource(factory, "com.android.browser", R.string.site_block_browser_02),
            ActivityHelper.fromResource(factory, "com.heytap.browser", R.string.site_block_browser_03),
            ActivityHelper.fromResource(factory, "com.vivo.browser", R.string.site_block_browser_04),
            ActivityHelper.fromResource(factory, "com.UCMobile", R.string.site_block_browser_05),
            ActivityHelper.fromResource(factory, "com.baidu.searchbox", R.string.site_block_browser_06),
            ActivityHelper.fromResource(factory, "com.quark.browser", R.string.site_block_browser_07),
            ActivityHelper.fromResource(factory, "com.tencent.mtt", R.string.site_block_browser_08),
            ActivityHelper.fromResource(factory, "com.android.chrome", R.string.site_block_browser_09),
            ActivityHelper.fromResource(factory, "com.apple.mobilesafari", R.string.site_block_browser_10),
            ActivityHelper.fromResource(factory, "com.google.chrome.ios", R.string.site_block_browser_09),
            ActivityHelper.fromResource(factory, "org.mozilla.ios.firefox", R.string.site_block_browser_11),
            ActivityHelper.fromResource(factory, "com.microsoft.edge.ios", R.string.site_block_browser_12),
            ActivityHelper.fromResource(factory, "com.brave.ios.browser", R.string.site_block_browser_13),
            ActivityHelper.fromResource(factory, "ru.yandex.mobile.browser", R.string.site_block_browser_14),
            ActivityHelper.fromResource(factory, "com.tencent.QQBrowser", R.string.site_block_browser_08),
            ActivityHelper.fromResource(factory, "com.ucweb.iphone.lowversion", R.string.site_block_browser_05),
            ActivityHelper.fromResource(factory, "com.baidu.browser", R.string.site_block_browser_15),
            ActivityHelper.fromResource(factory, "com.sogou.browser", R.string.site_block_browser_16),
            ActivityHelper.fromResource(factory, "com.microsoft.msedge", R.string.site_block_browser_12),
            ActivityHelper.fromResource(factory, "com.alohamobile.browser", R.string.site_block_browser_17),
            ActivityHelper.fromResource(factory, "com.cloudmosa.PuffinFree", R.string.site_block_browser_18),
            ActivityHelper.fromResource(factory, "com.vivaldi.browser", R.string.site_block_browser_19),
            ActivityHelper.fromResource(factory, "com.tencent.xin", R.string.site_block_browser_20),
            ActivityHelper.fromResource(factory, "org.mozilla.firefox", R.string.site_block_browser_11),
            ActivityHelper.fromResource(factory, "com.microsoft.emmx", R.string.site_block_browser_12),
            ActivityHelper.fromResource(factory, "com.brave.browser", R.string.site_block_browser_13),
            ActivityHelper.fromResource(factory, "com.baidu.browser.apps", R.string.site_block_browser_06),
            ActivityHelper.fromResource(factory, "sogou.mobile.explorer", R.string.site_block_browser_16),
            ActivityHelper.fromResource(factory, "com.hihonor.baidu.browser", R.string.site_block_browser_21),
            ActivityHelper.fromResource(factory, "com.qihoo.browser", R.string.site_block_browser_22),
            ActivityHelper.fromResource(factory, "com.browser2345", R.string.site_block_browser_23),
            ActivityHelper.fromResource(factory, "com.ucmobile.lite", R.string.site_block_browser_24),
            ActivityHelper.fromResource(factory, "mark.via", R.string.site_block_browser_25),
            ActivityHelper.fromResource(factory, "com.oupeng.mini.android", R.string.site_block_browser_26),
            ActivityHelper.fromResource(factory, "com.cat.readall", R.string.site_block_browser_27),
            ActivityHelper.fromResource(factory, "com.google.android.googlequicksearchbox", R.string.site_block_browser_28),
            ActivityHelper.fromResource(factory, "com.google.android.apps.searchlite", R.string.site_block_browser_29),
            ActivityHelper.fromResource(factory, "com.mi.globalbrowser", R.string.site_block_browser_30),
            ActivityHelper.fromResource(factory, "org.mozilla.fenix", R.string.site_block_browser_31),
            ActivityHelper.fromResource(factory, "org.mozilla.firefox_beta", R.string.site_block_browser_32),
            ActivityHelper.fromResource(factory, "org.mozilla.focus", R.string.site_block_browser_33),
            ActivityHelper.fromResource(factory, "com.sec.android.app.sbrowser", R.string.site_block_browser_34),
            ActivityHelper.fromResource(factory, "com.opera.browser", R.string.site_block_browser_35)
        )

        extraBrowsers = ListUtils.toList(
            ActivityHelper.fromName(factory, "com.duckduckgo.mobile.ios", "DuckDuckGo Privacy Browser"),
            ActivityHelper.fromName(factory, "com.opera.OperaMini", "Opera Mini"),
            ActivityHelper.fromName(factory, "com.opera.OperaTouch", "Opera Touch"),
            ActivityHelper.fromName(factory, "com.duckduckgo.mobile.ios", "DuckDuckGo Privacy Browser")
        )
    }

    suspend fun syncSiteRules(
        rules: ArrayList<StrategyTable.SiteRuleItem>
    ) {
        // A logged-in user and a selected bound user are preconditions; if either is missing, the
        // save ends with IllegalStateException before any request is sent.
        val loginUser = LoginMgr.getInstance().loginUserModel ?: throw IllegalStateException()
        val bindUser = LoginMgr.getInstance().selectedBindUser ?: throw IllegalStateException()
        // Loaded before the request, so a missing cached config also aborts before anything
        // reaches the server.
        val userConfig = loadUserConfig()
        // Only the first strategy path is used; an empty list gives "" and fails the blank check
        // below.
        val strategyPath = bindUser.pathStrategys.firstOrNull() ?: ""
        // The strategy id is the file name between "strategys/" and ".json"
        val strategyId = if (!strategyPath.startsWith("strategys/") ||
            !strategyPath.endsWith(".json")
        ) {
            ""
        } else {
            // For example "strategys/abc.json" yields "abc", while "x/strategys/abc.json" fails
            // the prefix test and gives an empty id.
            strategyPath.substringAfter("strategys/").removeSuffix(".json")
        }
        // All four values are sent with the request, so a blank one stops the save here.
        if (loginUser.token.isBlank() ||
            loginUser.userId.isBlank() ||
            strategyPath.isBlank() ||
            strategyId.isBlank()
        ) {
            throw IllegalStateException()
        }

        var retryCount = 0
        // The data version for the strategy path is sent along with the rules and is read again
        // after a 519 reply.
        var dataVersion = OssDataHelper.getDataVersion(strategyPath)
        var response: Response<*>
        // Runs at most twice: on the second pass retryCount is 1, so the loop breaks whatever code
        // comes back.
        while (true) {
            val url = HttpRequests.format(
                UrlUtils.join(PushHelper.getHardwareId(), "/api/strategys/set-site-rules")
            )
            // PUT carrying the user id, the strategy id, the rules as one JSON string, the data
            // version and the mode "CONTROL"; the awaited reply is cast to Response.
            response = AppContext.toAwait<Response<*>>(
                RequestBuilder(HttpRequest(url, HttpMethod.PUT))
                    .addHeader("Accept-Language", PushHelper.getLanguage2())
                    .addHeader("token", loginUser.token)
                    .add(loginUser.userId, "UserId")
                    .add(strategyId, "StrategyId")
                    .add(JsonUtils.toJson(rules), "SiteRules")
                    .add(dataVersion.toString(), "DataVersion")
                    .add("CONTROL", "Mode"),
                TypedWrapper.wrap(typeOf<Response<Any>>().javaType)
            ).await() as Response<*>
            // Code 519 is retried once with a freshly loaded data version
            if (response.code != 519 || retryCount > 0) {
                break
            }
            retryCount += 1
            // Half-second pause before the version is read again and the request is repeated.
            delay(500L)
            dataVersion = OssDataHelper.getDataVersion(strategyPath)
        }

        // Any final code other than 200, including a second 519, throws IllegalStateException with
        // the server message, and the local cache is left unchanged.
        check(response.code == 200) { response.message ?: "" }

        // A new list holding the same strategy objects, so appending a strategy does not change
        // userConfig.strategies, but editing an existing strategy does.
        val strategies = userConfig.strategies.toMutableList()
        // The strategy for the current control mode is reused; if there is none, a new one with
        // that mode is appended so the serialized list includes it.
        val strategy = strategies.firstOrNull { it.mode == userConfig.controlModel }
            ?: StrategyTable().also {
                it.mode = userConfig.controlModel
                strategies.add(it)
            }
        // Stores copies, so later changes to the caller's rules do not reach the cached strategy.
        strategy.siteRules = rules.map(SiteRuleUtils::copyRule).toMutableList()
        // The whole strategy list is serialized and written to the cache under the config's user
        // id.
        userConfig.strategiesString = JsonUtils.toJson(strategies)
        AppDbProvider.cacheDao().updateStrategies(
            userConfig.userId,
            userConfig.strategiesString
        )
        // Both notifications run after the cache write, with the same bound user and the tag
        // "siteBlockingSave".
        UserDataManager.getInstance().checkStrategiesDataUpdate(
            bindUser,
            "siteBlockingSave"
        )
        UserDataManager.getInstance().handleState(
            bindUser,
            "siteBlockingSave"
        )
    }

    /**
     * Reads only the local cache and sends nothing to the network; everything is scoped to the
     * config's current controlModel, and a missing strategy or setting list gives empty rules and
     * settings instead of an error.
     */
    fun buildSiteRuleState(): SolraDorState {
        val userConfig = loadUserConfig()
        val mode = userConfig.controlModel
        val strategy = userConfig.strategies.firstOrNull { it.mode == mode }
        val setting = userConfig.settings
            .firstOrNull { it.mode == mode }
            ?.setting
            ?: emptyList()
        // Copied so the returned state does not share rule objects with the cached config.
        val rules = (strategy?.siteRules ?: emptyList())
            .map(SiteRuleUtils::copyRule)
        // Raw string value of the global package setting, or "" when that item is absent.
        val globalRules = setting.firstOrNull {
            it.code == "GlobalSiteRulesPackage"
        }?.value ?: ""
        // Extra browsers are added only when isCNCountry and isJzsh are both false.
        val allowManageBrowsers =
            !AppSettingMgr.getInstance().isCNCountry &&
                !AppSettingMgr.getInstance().isJzsh
        val knownBrowsers = if (allowManageBrowsers) {
            SiteBlockingRules.knownBrowsers + SiteBlockingRules.extraBrowsers
        } else {
            SiteBlockingRules.knownBrowsers
        }
        // Only applications listed in the global package setting are reported as browsers
        val activeBrowsers = strategy?.Applications.orEmpty()
            .mapNotNull { application ->
                if (globalRules.contains(application.packageName)) {
                    // For a package found in the setting value, the first matching entry supplies
                    // its browser; if no entry matches, mapNotNull drops the application.
                    knownBrowsers.firstOrNull {
                        it.packageName == application.packageName
                    }?.browser
                } else {
                    // Applications absent from the setting value are dropped as well; contains
                    // tests for a substring anywhere in the whole string rather than splitting it
                    // into a list.
                    null
                }
            }
        // Only the exact value "true" enables VPN support; any other value or a missing item gives
        // false.
        val vpnEnabled = setting.firstOrNull {
            it.code == "isVpnAvailable"
        }?.value == "true"
        // Disabled rules, except the placeholder rule
        val inactiveBrowsers = rules
            .filter {
                // Null Urls count as empty, and URLs are joined with no separator, so only a rule
                // whose URLs concatenate to exactly the placeholder is excluded.
                !it.isEnabled &&
                    (it.Urls ?: emptyList()).joinToString("") != "placeholder-site.example"
            }
        // resolvedRules holds every rule, enabled or not, while inactiveRules is the disabled
        // subset.
        return SolraDorState(
            isVpnSupported = vpnEnabled,
            resolvedRules = rules,
            inactiveRules = inactiveBrowsers,
            availableBrowsers = activeBrowsers,
            allowManageBrowsers = allowManageBrowsers
        )
    }

    /**
     * Returns a fresh SettingItem with code, name, isEnabled and value copied; any other fields
     * keep their defaults.
     */
    fun copySettingItem(
        item: SettingItem
    ): SettingItem {
        return SettingItem().apply {
            code = item.code
            name = item.name
            isEnabled = item.isEnabled
            value = item.value
        }
    }

    /**
     * Merges by code: the first item with the same code is updated in place, otherwise a copy is
     * appended, so the caller's instance is never inserted into the list.
     */
    fun upsertSettingItem(
        list: MutableList<SettingItem>,
        item: SettingItem
    ) {
        val target = list.firstOrNull { it.code == item.code }
        if (target == null) {
            list.add(copySettingItem(item))
        } else {
            // code is rewritten with the value it already matched, so only name, isEnabled and
            // value actually change.
            target.code = item.code
            target.name = item.name
            target.isEnabled = item.isEnabled
            target.value = item.value
        }
    }

    /**
     * Returns the cached config of the selected bound user; a blank selected id or a missing
     * cached row throws IllegalStateException, which both syncSiteRules and buildSiteRuleState
     * pass on to their callers.
     */
    fun loadUserConfig(): UserConfigModel {
        val userId = LoginMgr.getInstance().getSelectBindUserId2()
        if (userId.isBlank()) {
            throw IllegalStateException()
        }
        return AppDbProvider.cacheDao().getUserConfig(userId) ?: throw IllegalStateException()
    }
}
