package app.melnelin

import app.cyreria.DeviceUserApi
import app.cyreria.MelneLinRepository
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend block run through withContext for the child settings screen. Kind 7 posts to [path]
 * under the website base URL for the child (DeviceUserApi kind 0), e.g. "/device/info" or
 * "/device/appList", and gives back the parsed response.
 */
internal class MultiStepLambda(
    private val manager: MelneLinRepository,
    private val path: String,
    completion: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        7 -> DeviceUserApi(manager, path, 0).execute()
        else -> throw IllegalArgumentException("MultiStepLambda kind $kind")
    }
}
