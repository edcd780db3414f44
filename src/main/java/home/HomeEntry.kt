package home

import android.content.Context
import app.bootstrap.AppUrls
import com.drabelia.mkwebview.MKWebViewActivity

/** The help centre the home tab links to. */
object HomeEntry {
    @JvmStatic
    fun open(context: Context?) {
        MKWebViewActivity.start(context, AppUrls.getHelpUrl(""))
    }
}
