package com.drabelia.mkwebview.utils

import app.activity.actions.BackgroundJob
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import com.drabelia.mkbase.utils.ToastUtils
import com.drabelia.mkwebview.model.MKWebConfig
import el.j0_2
import el.t0_2
import java.util.Locale

class WebUrlOverrideHandler(
    private val context: Context,
    private val config: MKWebConfig,
    private val tag: String
) {

    /**
     * Lowercased once, so each brand comparison below matches against lowercase names.
     */
    private val brand = Build.BRAND.lowercase(Locale.getDefault())

    fun handle(url: String?): Boolean {
        if (url == null) return false
        if (handleAppStoreUrl(url)) return true
        if (isWebViewLoadableUrl(url)) return false

        if (config.isForbiddenProtocol(getProtocol(url))) {
            ToastUtils.showLongToast(0, "禁止打开此地址")
            return true
        }

        // Still returns true if the launch fails, because openExternalUrl catches every Throwable.
        openExternalUrl(url)
        return true
    }

    private fun handleAppStoreUrl(url: String): Boolean {
        if (url.startsWith("intent://")) { openIntentSchemeUrl(url); return true }
        if (url.startsWith("market://")) { openMarketUrl(url); return true }
        if (isGooglePlayStoreUrl(url)) { openGooglePlayStoreUrl(url); return true }
        if (isAppStoreRedirectUrl(url)) { openAppStoreRedirectUrl(url); return true }
        return false
    }

    private fun isWebViewLoadableUrl(url: String): Boolean =
        url.startsWith("http://") || url.startsWith("https://") ||
                url.startsWith("wvjbscheme://") || url.startsWith("file:///")

    private fun getProtocol(url: String): String {
        val index = url.indexOf("://")
        return if (index < 0) "" else url.substring(0, index + 3)
    }

    private fun isXiaomiRedmi(): Boolean =
        brand == "xiaomi" || brand == "redmi" || brand == "civita"

    /**
     * Brand-specific packages come first and distinct keeps the first occurrence. For honor the
     * order is hihonor, huawei, then the fallback list without a second huawei entry.
     */
    private fun getSystemBrowserPackages(): List<String> {
        val preferred = when {
            brand == "vivo" || brand == "iqoo" -> listOf("com.vivo.browser")
            isXiaomiRedmi() -> listOf("com.android.browser", "com.mi.globalbrowser")
            brand == "huawei" -> listOf("com.huawei.browser")
            brand == "honor" -> listOf("com.hihonor.browser", "com.huawei.browser")
            brand == "oppo" || brand == "oneplus" || brand == "realme" ->
                listOf("com.heytap.browser", "com.coloros.browser", "com.nearme.browser")
            else -> emptyList()
        }
        val fallback = listOf(
            "com.vivo.browser", "com.android.browser", "com.mi.globalbrowser",
            "com.huawei.browser", "com.hihonor.browser",
            "com.heytap.browser", "com.coloros.browser", "com.nearme.browser"
        )
        return (preferred + fallback).distinct()
    }

    private fun isGooglePlayStoreUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        val host = uri.host?.lowercase(Locale.getDefault()) ?: return false
        // Both the host and the details path must match, so other Play pages are not intercepted.
        return (host == "play.google.com" || host == "market.android.com") &&
                uri.path?.startsWith("/store/apps/details") == true
    }

    private fun isAppStoreRedirectUrl(url: String): Boolean {
        val host = Uri.parse(url).host?.lowercase(Locale.getDefault()) ?: return false
        return host == "m.malink.cn" || host == "device.malink.cn" ||
                host == "detail-applink.vivo.com.cn"
    }

    private fun openGooglePlayStoreUrl(url: String) {
        // When the id is missing or blank, or the Play Store launch throws, the original URL is
        // opened externally instead.
        val pkg = Uri.parse(url).getQueryParameter("id")
        if (!pkg.isNullOrBlank()) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$pkg"))
                intent.setPackage("com.android.vending")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                j0_2.y(j0_2.c(), t0_2.b, BackgroundJob("INFO", tag, "WebViewClient -- open google play -- pkg:$pkg", null, 8), 2)
                return
            } catch (e: Exception) {}
        }
        openExternalUrl(url)
    }

    private fun openMarketUrl(url: String) {
        try {
            if (url.startsWith("market://") && isXiaomiRedmi()) {
                val pkg = Uri.parse(url).getQueryParameter("id")
                if (!pkg.isNullOrEmpty()) {
                    val httpUri = Uri.parse("https://app.mi.com/details?id=$pkg")
                    // Tries each browser in order with the web store page. The first one that
                    // starts ends the method; if both fail, control falls through to
                    // openExternalUrl.
                    for (bp in listOf("com.android.browser", "com.mi.globalbrowser")) {
                        try {
                            val intent = Intent(Intent.ACTION_VIEW, httpUri)
                            intent.setPackage(bp)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            context.startActivity(intent)
                            j0_2.y(j0_2.c(), t0_2.b, BackgroundJob("INFO", tag, "WebViewClient -- open xiaomi market fallback -- pkg:$pkg browser:$bp", null, 8), 2)
                            return
                        } catch (e: Exception) {}
                    }
                }
            }
            openExternalUrl(url)
        } catch (e: Throwable) {
            j0_2.y(j0_2.c(), t0_2.b, BackgroundJob("INFO", tag, "WebViewClient -- open market url failed -- url:$url error:$e", null, 8), 2)
        }
    }

    private fun openIntentSchemeUrl(url: String) {
        try {
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            // Web content must not target arbitrary (non-exported or internal) components
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // Clearing component and selector means the intent can only resolve through other
            // apps' intent filters, not to a named class.
            intent.component = null
            intent.selector = null
            // Masks out all four URI grant flags, so a page-supplied intent cannot pass this app's
            // URI permissions to the target.
            intent.flags = intent.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                    Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
                j0_2.y(j0_2.c(), t0_2.b, BackgroundJob("INFO", tag, "WebViewClient -- open intent url -- url:$url", null, 8), 2)
            } catch (e: Exception) {
                // Used only when the parsed intent cannot be started. It must be non-blank and its
                // scheme must not be forbidden.
                val fallbackUrl = intent.getStringExtra("browser_fallback_url")?.takeIf { it.isNotBlank() }
                if (fallbackUrl != null && !config.isForbiddenProtocol(getProtocol(fallbackUrl))) openExternalUrl(fallbackUrl)
            }
        } catch (e: Throwable) {
            // Reached when Intent.parseUri rejects the URL or an unexpected Throwable occurs.
            j0_2.y(j0_2.c(), t0_2.b, BackgroundJob("INFO", tag, "WebViewClient -- open intent url failed -- url:$url error:$e", null, 8), 2)
        }
    }

    private fun openAppStoreRedirectUrl(url: String) {
        val uri = Uri.parse(url)
        // The first browser package that starts without throwing wins. If none start, the URL is
        // opened through openExternalUrl.
        for (bp in getSystemBrowserPackages()) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.setPackage(bp)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
                j0_2.y(j0_2.c(), t0_2.b, BackgroundJob("INFO", tag, "WebViewClient -- open app store redirect -- browser:$bp url:$url", null, 8), 2)
                return
            } catch (e: Exception) {}
        }
        openExternalUrl(url)
    }

    private fun openExternalUrl(url: String) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
            j0_2.y(j0_2.c(), t0_2.b, BackgroundJob("INFO", tag, "WebViewClient -- open external url -- url:$url", null, 8), 2)
        } catch (e: Throwable) {
            j0_2.y(j0_2.c(), t0_2.b, BackgroundJob("INFO", tag, "WebViewClient -- open external url failed -- url:$url error:$e", null, 8), 2)
        }
    }
}
