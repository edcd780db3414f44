package app.remoteaudio.ui

import androidx.compose.material3.Text
import com.briteto.parent.remoteaudio.RemoteAudioActivity
import com.yiqicheng.parental.R

/**
 * Actions of the remote audio page: [kind] 3 confirms deleting the recording asked about, 4 closes
 * the date sheet, 6 loads the recordings again, 8 gives the recording progress (0 to 1).
 */
class RemoteAudioActions(private val activity: RemoteAudioActivity, private val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        3 -> activity.deleteCandidate.value?.let { activity.delete(it) } ?: Unit
        4 -> { activity.datePickerVisible.value = false }
        8 -> activity.uiState().progress / 100f
        else -> activity.loadRecordings()
    }
}

/** The confirm label of the remote audio page's dialog button ([kind] 1). */
class ClickListener(private val activity: RemoteAudioActivity, private val kind: Int) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        j1.callComposable(composer!!) { Text(activity.getString(R.string.word_confirm)) }
        return Unit
    }
}

/** The retry label of the remote audio page's load-failed state ([kind] 3). */
class RemoteAudioComposables(private val activity: RemoteAudioActivity, private val kind: Int) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any {
        j1.callComposable(composer!!) { Text(activity.getString(R.string.bind_device_retry)) }
        return Unit
    }
}
