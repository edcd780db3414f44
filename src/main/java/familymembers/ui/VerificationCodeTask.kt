/*
 * Drives the invite flow in FamilyMembersActivity. sendCode requests a verification code and
 * starts a resend countdown, and addGuardian submits the drafted name together with the entered
 * code. Each runs its coroutine object on the IO dispatcher, then updates activity state and shows
 * a toast for the outcome.
 */
package familymembers.ui

import androidx.lifecycle.lifecycleScope
import app.cyreria.LoginCoroutine
import app.update.BackgroundTaskCoroutine
import com.briteto.parent.familymembers.FamilyMembersActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal suspend fun FamilyMembersActivity.sendCode(account: String) {
    val result = withContext(
        Dispatchers.IO,
        BackgroundTaskCoroutine(account, manager, FamilyMembersActivity.isGlobalCountry()),
    )
    // codeSending is cleared on both outcomes, before the result is checked.
    codeSending = false
    if (result.success) {
        ToastUtils.show(getString(R.string.fm_code_sent))
        // Cancelling any running countdown first means only one countdown job is alive after a
        // resend.
        countdownJob?.cancel()
        // Restart the resend countdown
        countDownSeconds = 60
        countdownJob = lifecycleScope.launch(block = CountdownCoroutine(this@sendCode, 1))
    } else {
        ToastUtils.show(getString(R.string.fm_send_code_failed))
    }
}

internal suspend fun FamilyMembersActivity.addGuardian(verificationCode: String) {
    val adultName = draftTitle.value.trim()
    val result = withContext(
        Dispatchers.IO,
        LoginCoroutine(manager, adultName, FamilyMembersActivity.isGlobalCountry(), verificationCode),
    )
    if (result.success) {
        setShowInviteSheet(false)
        draftText.value = ""
        draftTitle.value = ""
        ToastUtils.show(getString(R.string.fm_add_success))
        FamilyMembersActivity.loadGuardians(this, showLoading = false)
    } else {
        // The invite sheet closes on failure too; the error text goes into bindingDeviceAdult
        // instead of a toast.
        setShowInviteSheet(false)
        // 514: the account is already bound to a device
        bindingDeviceAdult = if (result.code == 514) {
            getString(
                if (FamilyMembersActivity.isGlobalCountry()) R.string.fm_email_bound_device_error
                else R.string.fm_phone_bound_device_error,
                verificationCode,
            )
        } else {
            result.message.ifBlank { getString(R.string.fm_operation_failed) }
        }
    }
    // This runs after either branch, so the busy state is released whether the add succeeded or
    // not.
    setActionInProgress(false)
}
