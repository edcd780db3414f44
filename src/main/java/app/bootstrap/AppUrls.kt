package app.bootstrap

import com.drabelia.mkbase.utils.PreferenceDelegate
import com.briteto.parent.me.viewmodel.AppSettingMgr
import kotlin.reflect.KProperty

/**
 * The app's server addresses: the API, the H5 web pages, the customer service (API and web) and the
 * website. Each has a switch kept in preferences that AdminActivity edits: the real address (0), the
 * test address (API only, 1) or a local address that is stored beside it (API 2, the others 1).
 * API ([getApiUrl]), service and website addresses have no trailing slash (callers append "/api/...");
 * the web page base and [baseUrl]/[getBaseUrl] end with one (callers append the page name).
 */
object AppUrls {

    private const val API_URL = "https://api.example"
    private const val TEST_API_URL = "https://api-test.example"
    private const val WEB_URL = "https://app.example/"
    private const val SERVICE_URL = "https://service.example"
    private const val SERVICE_WEB_URL = "https://service.example/chat"
    private const val WEBSITE_URL = "https://www.example"
    private const val HELP_URL = "https://help.example/"
    private const val DOWNLOAD_URL = "https://www.example/download"
    private const val CHILD_URL = "https://child.example"
    private const val MDM_URL = "https://mdm.example"
    private const val ALT_API_URL = "https://api-global.example"
    private const val ALT_TEST_API_URL = "https://api-global-test.example"
    private const val ALT_MDM_URL = "https://mdm-global.example"

    @JvmField
    val switchApiUrlPref = PreferenceDelegate("switch_api_url", 0)
    @JvmField
    val localApiUrlPref = PreferenceDelegate("local_api_url", "")
    @JvmField
    val localMdmUrlPref = PreferenceDelegate("local_mdm_url", "")
    @JvmField
    val switchWebUrlPref = PreferenceDelegate("switch_web_url", 0)
    @JvmField
    val localWebUrlPref = PreferenceDelegate("local_web_url", "")
    @JvmField
    val switchWebsiteUrlPref = PreferenceDelegate("switch_website_url", 0)
    @JvmField
    val localWebsiteUrlPref = PreferenceDelegate("local_website_url", "")
    @JvmField
    val switchServiceUrlPref = PreferenceDelegate("switch_service_url", 0)
    @JvmField
    val localServiceWebUrlPref = PreferenceDelegate("local_service_web_url", "")
    @JvmField
    val localServiceUrlPref = PreferenceDelegate("local_service_url", "")

    /** 0 real, 1 test, 2 [selfUrl]. */
    var switchApiUrl: Int by switchApiUrlPref
    var selfUrl: String by localApiUrlPref
    /** The device-management (MDM) address of mode 2 (https only); [selfUrl] when empty. */
    var mdmSelfUrl: String by localMdmUrlPref
    /** 0 real, 1 [webSelfUrl]. */
    var switchWebUrl: Int by switchWebUrlPref
    var webSelfUrl: String by localWebUrlPref
    /** 0 real, 1 [websiteSelfUrl]. */
    var switchWebsiteUrl: Int by switchWebsiteUrlPref
    var websiteSelfUrl: String by localWebsiteUrlPref
    /** 0 real, 1 [serviceSelfUrl] and [serviceSelfWebUrl]. */
    var switchServiceUrl: Int by switchServiceUrlPref
    var serviceSelfWebUrl: String by localServiceWebUrlPref
    var serviceSelfUrl: String by localServiceUrlPref

    /** The delegated properties in the order AdminActivity reads them by index. */
    @JvmField
    val urlProperties: Array<KProperty<*>> = arrayOf(
        AppUrls::switchApiUrl, AppUrls::selfUrl, AppUrls::switchWebUrl, AppUrls::webSelfUrl,
        AppUrls::switchWebsiteUrl, AppUrls::websiteSelfUrl, AppUrls::switchServiceUrl,
        AppUrls::serviceSelfWebUrl, AppUrls::serviceSelfUrl
    )

    @get:JvmName("baseUrlValue")
    val baseUrl: String
        get() = when (switchApiUrl) {
            1 -> TEST_API_URL
            2 -> selfUrl.ifEmpty { API_URL }.trimEnd('/')
            else -> API_URL
        }

    @JvmStatic
    fun baseUrl(): String = "$baseUrl/"

    @JvmStatic
    fun getBaseUrl(): String = baseUrl()

    @JvmStatic
    fun getApiUrl(): String = baseUrl

    @get:JvmName("webUrlValue")
    val webUrl: String
        get() = if (switchWebUrl == 1 && webSelfUrl.isNotEmpty()) webSelfUrl.trimEnd('/') + "/" else WEB_URL

    @JvmStatic
    fun getWebUrl(): String = webUrl

    @get:JvmName("baseWebUrlValue")
    val baseWebUrl: String
        get() = webUrl

    @get:JvmName("webBaseUrlValue")
    val webBaseUrl: String
        get() = webUrl

    @JvmStatic
    fun webBaseUrl(): String = webUrl

    @get:JvmName("serviceBaseUrlValue")
    val serviceBaseUrl: String
        get() = if (switchServiceUrl == 1 && serviceSelfUrl.isNotEmpty()) serviceSelfUrl.trimEnd('/') else SERVICE_URL

    @get:JvmName("serviceBaseWebUrlValue")
    val serviceBaseWebUrl: String
        get() = if (switchServiceUrl == 1 && serviceSelfWebUrl.isNotEmpty()) serviceSelfWebUrl.trimEnd('/') else SERVICE_WEB_URL

    @JvmStatic
    fun customerServiceBaseUrl(): String = serviceBaseUrl

    @JvmStatic
    fun getChatServiceUrl(): String = serviceBaseUrl

    @JvmStatic
    fun getChatUrl(): String = serviceBaseWebUrl

    @get:JvmName("websiteUrlValue")
    val websiteUrl: String
        get() = if (switchWebsiteUrl == 1 && websiteSelfUrl.isNotEmpty()) websiteSelfUrl.trimEnd('/') else WEBSITE_URL

    @JvmStatic
    fun getWebsiteUrl(): String = websiteUrl

    @JvmStatic
    fun getWebsiteBaseUrl(): String = "$websiteUrl/"

    @JvmStatic
    fun websiteBaseUrl(): String = getWebsiteBaseUrl()

    @get:JvmName("privacyUrlValue")
    val privacyUrl: String
        get() = webUrl + "privacy?language=\${language}"

    @JvmStatic
    fun getPrivacyUrl(): String = privacyUrl

    @get:JvmName("userAgreementUrlValue")
    val userAgreementUrl: String
        get() = webUrl + "agreement?language=\${language}"

    @JvmStatic
    fun getUserAgreementUrl(): String = userAgreementUrl

    @JvmStatic
    fun getVipCardUrlWithParams(): String =
        webUrl + "subscriber?language=\${language}&token=\${token}&userid=\${userid}&childrenUserId=\${childrenUserId}"

    @JvmStatic
    fun remoteSettingUrl(): String = webUrl + "remoteSetting?language=\${language}&token=\${token}&userid=\${userid}"

    @JvmStatic
    fun getRemoteSettingUrl(): String = remoteSettingUrl()

    /** A help article; an empty name opens the help home page. */
    @JvmStatic
    fun getHelpUrl(name: String): String =
        (if (switchWebUrl == 1 && webSelfUrl.isNotEmpty()) webUrl + "help/" else HELP_URL) + name + "?language=\${language}"

    @JvmStatic
    fun docUrl(name: String): String = getHelpUrl(name)

    @JvmStatic
    fun getDownloadBaseUrl(): String = if (switchWebsiteUrl == 1) "$websiteUrl/download" else DOWNLOAD_URL

    @get:JvmName("emoBaseUrlValue")
    val emoBaseUrl: String
        get() = webUrl + "emo/"

    // ---- the child app's edition ----

    @JvmStatic
    fun isDomestic(): Boolean = AppSettingMgr.getInstance().isCNFLavor()

    @JvmStatic
    fun isOverseas(): Boolean = !isDomestic()

    @JvmStatic
    fun isJzshMode(): Boolean = isDomestic()

    /** One server set: the API roots (real and test) and the device-management (MDM) root. */
    class ServerUrls(val apiProd: String, val apiTest: String, val mdmProd: String)

    /** The overseas edition uses the alternate server set. */
    val isAlternateMode: Boolean
        get() = isOverseas()

    /** The edition's own servers; the local addresses (mode 2) stand in for the API and MDM roots. */
    val defaultUrls: ServerUrls
        get() = if (switchApiUrl == 2) ServerUrls(baseUrl, TEST_API_URL, localMdmUrl) else ServerUrls(API_URL, TEST_API_URL, MDM_URL)

    val alternateUrls: ServerUrls
        get() = if (switchApiUrl == 2) ServerUrls(baseUrl, TEST_API_URL, localMdmUrl) else ServerUrls(ALT_API_URL, ALT_TEST_API_URL, ALT_MDM_URL)

    private val localMdmUrl: String
        get() = mdmSelfUrl.ifEmpty { baseUrl }.trimEnd('/')

    /** The public servers tried after the edition's own. */
    val fallbackUrls: ServerUrls
        get() = ServerUrls(API_URL, TEST_API_URL, MDM_URL)

    /** The child app's package names, the domestic one first. */
    val allowedPackages: List<String> = listOf("com.briteto.child", "com.briteto.childoverseas")

    @JvmStatic
    fun childPackageNames(): List<String> = allowedPackages

    val childBaseUrl: String
        get() = if (switchWebsiteUrl == 1) websiteUrl else CHILD_URL
}
