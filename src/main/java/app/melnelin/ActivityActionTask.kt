package app.melnelin

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import app.guard2.RtcManager
import app.remoteaudio.ui.RemoteCoroutineTask
import com.briteto.parent.screenshot.ScreenRecordActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A button action chosen by [kind]. Kind 15 (the voucher dialog of the remote screen) spends one
 * voucher on the package [packageId] ([title] is its display name) for [activity].
 */
class ActivityActionTask(
    @JvmField val activity: Activity,
    @JvmField val title: String,
    @JvmField val packageId: String,
    @JvmField val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            15 -> useVoucher(activity as ScreenRecordActivity)
            else -> Unit
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun useVoucher(screen: ScreenRecordActivity) {
        screen.lifecycleScope.launch {
            val (ok, message) = withContext(Dispatchers.IO, RemoteCoroutineTask(packageId, null, 9)) as Pair<Boolean, String>
            // The screen may close while the request runs; nothing is shown then.
            if (screen.isFinishing || screen.isDestroyed) return@launch
            if (ok) {
                RtcManager.retryCount = (RtcManager.retryCount - 1).coerceAtLeast(0)
                ToastUtils.show(screen.getString(R.string.voucher_use_success))
                RtcManager.start(screen)
            } else {
                ToastUtils.show(message.ifBlank { screen.getString(R.string.word_failed) })
            }
        }
    }
}
