package agreement

import android.content.Context
import com.briteto.parent.permission.AgreementSummaryActivity

/**
 * Whether the user accepted the user agreement and privacy policy. The flag is the
 * "ConfirmPrivacyAgreement240801" preference held by [AgreementSummaryActivity.privacyAgreementConfirmed].
 */
class PrivacyConsent {

    private var storedConfirmation by AgreementSummaryActivity.privacyAgreementConfirmed

    companion object {
        private val holder by lazy { PrivacyConsent() }

        /** True once the agreement was accepted on [AgreementSummaryActivity]. */
        @JvmStatic
        fun isConfirmed(): Boolean = holder.storedConfirmation == true

        @JvmStatic
        fun isAgreed(): Boolean = isConfirmed()

        @JvmStatic
        fun isAgreementConfirmed(): Boolean = isConfirmed()

        /** Stores the user's answer; only an accepted agreement lets the app go on. */
        @JvmStatic
        fun setConfirmed(confirmed: Boolean) {
            holder.storedConfirmation = confirmed
        }

        /** Opens the agreement summary page so the user can accept it. */
        @JvmStatic
        fun showAgreement(context: Context) {
            AgreementSummaryActivity.start(context)
        }
    }
}
