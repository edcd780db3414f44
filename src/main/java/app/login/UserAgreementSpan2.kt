/*
 * Acts as a clickable text span that opens the privacy URL from AppUrls in MKWebViewActivity,
 * started from the fragment's host activity with a WebViewLauncher of type 3.
 */
package app.login

import android.text.style.ClickableSpan
import android.view.View
import com.briteto.parent.login.MainLoginFragment
import com.drabelia.mkwebview.MKWebViewActivity
import app.bootstrap.AppUrls

class UserAgreementSpan2(private val mFragment: MainLoginFragment) : ClickableSpan() {

    override fun onClick(widget: View) {
        MKWebViewActivity.start(MainLoginFragment.getHostActivity(mFragment),
            AppUrls.getPrivacyUrl(),
            builder = WebViewLauncher(mFragment, 3))
    }

}
