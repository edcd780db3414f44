/*
 * Makes a span of text open the privacy policy URL in a web-view activity started from the
 * overseas login fragment's host activity.
 */
package app.login

import android.text.style.ClickableSpan
import android.view.View
import app.bootstrap.AppUrls
import com.briteto.parent.login.OverseasLoginFragment
import com.drabelia.mkwebview.MKWebViewActivity
import com.weikaiyun.fragmentation.SupportActivity

class PrivacyPolicySpan(private val the: OverseasLoginFragment) : ClickableSpan() {
    override fun onClick(widget: View) {
        val overseasLoginFragment = the
        val activity: SupportActivity = OverseasLoginFragment.getHostActivity(overseasLoginFragment)
        // The trailing lambda passes its receiver to ItemCollector in mode 4. UserAgreementSpan
        // uses mode 3.
        MKWebViewActivity.start(
            activity,
            AppUrls.privacyUrl
        ) { ItemCollector(overseasLoginFragment, 4).invoke(this) }
    }
}
