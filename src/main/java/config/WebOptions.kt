package config

import app.bootstrap.MkWebBridge
import com.drabelia.mkwebview.MkWebViewManager

/** Callback choices for pages the home tab opens in MKWebViewActivity. */
object WebOptions {
    /** The app's web bridge: the page's calls (token, user, navigation) are answered by MkWebBridge. */
    @JvmStatic
    val DEFAULT: MkWebViewManager.MKBrowserCallBack
        get() = MkWebBridge.instance
}
