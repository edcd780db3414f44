package webview

import app.bootstrap.MkWebBridge
import com.drabelia.mkwebview.MkWebViewManager

/** The page callbacks a web page is opened with. */
object WebPageStyle {
    /** The app's own JS bridge (login, bind and pay functions of the page). */
    @JvmField
    val DEFAULT: MkWebViewManager.MKBrowserCallBack = web.WebPageStyle.NORMAL
}
