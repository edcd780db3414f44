package config

import com.drabelia.mkwebview.MkWebViewManager

/** Callback choices for pages the home tab opens in MKWebViewActivity. */
object WebOptions {
    /** No page callback: the page reports nothing back to the home tab. */
    @JvmField
    val DEFAULT: MkWebViewManager.MKBrowserCallBack? = null
}
