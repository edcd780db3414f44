package app.home.handlers

import app.melnelin.ParentActionCoroutine
import app.control.UserDataManager
import app.activity.actions.BackgroundJob
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.login.model.BindUserModel
import com.drabelia.mkbase.utils.DateUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds

class HomeTimeSyncCoroutine(
    private val key: String,
    private val activity: HomeActivity,
    private val fallbackTime: Long,
    private val user: BindUserModel,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch { ParentActionCoroutine(user, null, 23)(this) }
        // The cache check runs only after this 3 s wait, once the launched action has had time to
        // start.
        delay(3000.milliseconds)

        val cachedTime = UserDataManager.getDeviceStateRefreshTime(key)
        // Skip if the cached time is under five minutes (300000 ms) old. For example, 4 min old
        // returns, 6 min old carries on.
        if (cachedTime > 0L && System.currentTimeMillis() - cachedTime <= 300000L) {
            return
        }
        // A positive cached time wins even when stale. Otherwise fallbackTime is used, and if
        // neither is positive nothing is shown.
        val refreshTime = cachedTime.takeIf { it > 0L } ?: fallbackTime.takeIf { it > 0L } ?: return
        val formatted = DateUtils.formatTime("MM-dd HH:mm:ss", refreshTime)
        withContext(Dispatchers.Main,
            BackgroundJob(activity, key, formatted, null, 4))
    }
}
