package help

import android.app.Activity
import app.bootstrap.AppUrls
import app.bootstrap.MkWebBridge
import com.drabelia.mkwebview.MKWebViewActivity

/** Opens the help centre's home page in the app's web view. */
object HelpCenter {
    @JvmStatic
    fun open(activity: Activity) {
        MKWebViewActivity.start(activity, AppUrls.getHelpUrl(""), MkWebBridge.instance)
    }
}
