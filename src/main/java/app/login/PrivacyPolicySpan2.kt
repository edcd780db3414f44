/*
 * Acts as a clickable text span that opens the user agreement URL from AppUrls in
 * MKWebViewActivity, started from the fragment's host activity with a WebViewLauncher of type 2.
 */
package app.login

import android.text.style.ClickableSpan
import android.view.View
import com.briteto.parent.login.MainLoginFragment
import com.drabelia.mkwebview.MKWebViewActivity
import app.bootstrap.AppUrls

class PrivacyPolicySpan2(private val mFragment: MainLoginFragment) : ClickableSpan() {

    override fun onClick(widget: View) {
        MKWebViewActivity.start(MainLoginFragment.getHostActivity(mFragment),
            AppUrls.getUserAgreementUrl(),
            builder = WebViewLauncher(mFragment, 2))
    }

}
