/*
 * Makes a span of text open the user agreement URL in a web-view activity on the overseas login
 * fragment's host, handing the lambda's receiver to ItemCollector in mode 3.
 */
package app.login

import android.text.style.ClickableSpan
import android.view.View
import app.bootstrap.AppUrls
import com.briteto.parent.login.OverseasLoginFragment
import com.drabelia.mkwebview.MKWebViewActivity

class UserAgreementSpan(private val the: OverseasLoginFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        val overseasLoginFragment = the
        MKWebViewActivity.start(
            OverseasLoginFragment.getHostActivity(overseasLoginFragment),
            AppUrls.userAgreementUrl
        ) { ItemCollector(overseasLoginFragment, 3).invoke(this) }
    }
}
