// Stand-in for firebase-auth (not served): the R8-renamed provider of reCAPTCHA Enterprise tokens.
// reCAPTCHA Enterprise is absent here, so every token request fails as an unavailable service would.
package recaptcha

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

open class RecaptchaTokenProvider {
    /** Token for [tenantId] and [action]; [forceRefresh] refetches the tenant's config first. */
    open fun getToken(tenantId: String?, forceRefresh: Boolean, action: Any?): Task<String> =
        Tasks.forException(IllegalStateException("reCAPTCHA Enterprise is not available"))
}
