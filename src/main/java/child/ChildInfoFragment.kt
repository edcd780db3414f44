package child

import android.os.Bundle
import app.bootstrap.AppUrls
import com.drabelia.mkbase.utils.JsonUtils
import com.drabelia.mkwebview.MKWebViewFragment
import com.drabelia.mkwebview.model.MKWebConfig

/**
 * CN home tab 2: the selected child's information page, shown in the app's web view without its
 * own navigation bar. The ${...} placeholders are filled with the signed-in user's values.
 */
class ChildInfoFragment : MKWebViewFragment() {

    override fun initView() {
        val webConfig = MKWebConfig()
        webConfig.showNav = false
        webConfig.replaceUserParameter = true
        webConfig.url = AppUrls.webBaseUrl +
            "childInfo?language=\${language}&token=\${token}&userid=\${userid}&childrenUserId=\${childrenUserId}"
        arguments = Bundle().apply { putString(mk_web_config_key, JsonUtils.toJson(webConfig)) }
        super.initView()
    }

    /** Back on a home tab is handled by HomeActivity. */
    override fun onBackPressedSupport(): Boolean = true
}
