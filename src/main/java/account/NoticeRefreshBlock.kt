package account

import app.control.UserDataManager
import kotlinx.coroutines.CoroutineScope

/**
 * Background work started when a service notice arrives by push ([kind] 5: the customer-service
 * unread count is fetched again). [first] and [second] are not used by that kind.
 */
class NoticeRefreshBlock(
    @Suppress("unused") private val first: Any?,
    @Suppress("unused") private val second: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (kind) {
            5 -> UserDataManager.instance.refreshCustomerServiceUnread()
        }
        return Unit
    }
}
