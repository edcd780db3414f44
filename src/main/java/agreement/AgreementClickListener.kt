package agreement

import android.content.Intent
import android.view.View
import app.bootstrap.AppUrls
import com.briteto.parent.MainActivity
import com.briteto.parent.permission.AgreementSummaryActivity
import com.drabelia.mkwebview.MKWebViewActivity

/**
 * Click handler of the agreement summary page, one case per view:
 * 0 user agreement page, 1 privacy policy page, 2 agree, 3 exit.
 */
class AgreementClickListener(
    private val activity: AgreementSummaryActivity,
    private val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> MKWebViewActivity.start(activity, AppUrls.userAgreementUrl)
            1 -> MKWebViewActivity.start(activity, AppUrls.privacyUrl)
            2 -> {
                PrivacyConsent.setConfirmed(true)
                // MainActivity routes on to the terminal choice or the home screen.
                activity.startActivity(Intent(activity, MainActivity::class.java))
                activity.finish()
            }
            else -> activity.finish()
        }
    }
}
