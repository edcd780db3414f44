package app.update

import android.content.DialogInterface
import app.screenshot.callback.VoucherUseDialog
import com.briteto.parent.remoteaudio.RemoteAudioActivity
import com.briteto.parent.remotephoto.RemotePhotoActivity

/**
 * Runs when a dialog closes; [kind] 2 is the voucher dialog of [owner]: the remote page that keeps
 * it as its alert dialog forgets it.
 */
class DismissListener(private val owner: Any, private val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        val voucher = owner as? VoucherUseDialog ?: return
        when (val activity = voucher.activity) {
            is RemotePhotoActivity -> if (activity.alertDialog === voucher) activity.alertDialog = null
            is RemoteAudioActivity -> if (activity.alertDialog === voucher) activity.alertDialog = null
        }
    }
}
