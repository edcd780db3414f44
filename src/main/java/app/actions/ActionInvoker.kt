package app.actions

import androidx.lifecycle.lifecycleScope
import app.cyreria.MelneLinOperationResult
import app.cyreria.SettingsRefreshTask
import app.increment.IncrementPackageNavigator
import app.melnelin.MelneLinActionLambda
import app.melnelin.ParentActionCoroutine
import com.briteto.parent.incrementpackage.model.GoogleIncrementPackageLogic
import com.briteto.parent.melnelin.ChildUnbindUninstallActivity
import com.briteto.parent.melnelin.MelneLinActivity
import com.briteto.parent.remoteaudio.RemoteAudioActivity
import com.briteto.parent.remotephoto.RemotePhotoActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The confirm button of a screen's dialog; [kind] picks the step and [activity] is the screen:
 * 1 unbinds the child as a sub-guardian (MelneLinActivity), 7 unbinds from
 * ChildUnbindUninstallActivity, 17/20 buy the camera/audio add-on package and 18/21 use a voucher
 * for it (RemoteAudioActivity / RemotePhotoActivity).
 */
class ActionInvoker(private val activity: Any, private val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            1 -> unbindFromSettings(activity as MelneLinActivity)
            7 -> {
                val screen = activity as ChildUnbindUninstallActivity
                // Cleared again by the unbind body once the request ends, whatever its outcome.
                screen.loadingState.value = true
                screen.lifecycleScope.launch(block = ParentActionCoroutine(screen, null, 1))
            }
            17, 20 -> IncrementPackageNavigator.openPackage(
                if (kind == 17) activity as RemoteAudioActivity else activity as RemotePhotoActivity,
                GoogleIncrementPackageLogic.CAMERA_AUDIO_PACKAGE
            )
            18 -> (activity as RemoteAudioActivity).lifecycleScope.launch(block = ParentActionCoroutine(activity, null, 16))
            21 -> (activity as RemotePhotoActivity).lifecycleScope.launch(block = ParentActionCoroutine(activity, null, 20))
            else -> throw IllegalArgumentException("ActionInvoker kind $kind")
        }
    }

    /** Closes the confirm dialog, removes this guardian's relationship and leaves on success. */
    private fun unbindFromSettings(screen: MelneLinActivity) {
        screen.setPendingDialog(null)
        screen.lifecycleScope.launch {
            val result = withContext(Dispatchers.IO) {
                SettingsRefreshTask(screen.manager, 2).execute()
            } as MelneLinOperationResult
            if (result.success) {
                MelneLinActionLambda(screen, 20).invoke()
            } else {
                ToastUtils.show(result.message.ifBlank { screen.getString(R.string.child_settings_operation_failed) })
            }
        }
    }
}
