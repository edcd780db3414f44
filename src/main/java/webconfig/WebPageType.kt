package webconfig

import com.drabelia.mkwebview.MkWebViewManager

/** The page callbacks a web page is opened with. */
object WebPageType {
    /** The app's own JS bridge. */
    @JvmField
    val DEFAULT: MkWebViewManager.MKBrowserCallBack = web.WebPageStyle.NORMAL
}
