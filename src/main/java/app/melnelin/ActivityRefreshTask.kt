@file:Suppress("FunctionName", "UNUSED_PARAMETER")

package app.melnelin

import com.briteto.parent.remoteaudio.RemoteAudioActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The audio screen's refresh after a voucher was spent (ParentActionCoroutine case 16): kind 29
 * reloads the recordings of [activity], as RemoteCoroutineTask kind 4 reloads the photos.
 */
fun ActivityRefreshTask(activity: RemoteAudioActivity, arg: Any?, completion: Continuation<*>?, kind: Int): suspend CoroutineScope.() -> Unit =
    { if (kind == 29) activity.loadRecordings() }
