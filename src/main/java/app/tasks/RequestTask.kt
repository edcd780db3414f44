package app.tasks

import app.binddevice.BindOperationResult
import app.binddevice.BindRepository
import app.melnelin.ChildRequestCoroutine
import com.drabelia.mkbase.http.Response
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A bind request of [repository], answered as a [BindOperationResult]. Kind 19 activates the
 * scanned device ([payload] is the scanned activation, ChildRequestCoroutine kind 8), where a 511
 * (upgrade required) or 520 (silent) answer is kept apart; kind 20 adds the account as a guardian
 * of the scanned child ([payload] is the relationship, ChildRequestCoroutine kind 9).
 */
internal class RequestTask(
    private val repository: BindRepository,
    private val payload: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        19 -> repository.executeBind(true) { ChildRequestCoroutine(repository, payload, 8).invoke() as Response<Unit> }
        20 -> repository.executeBind(false) { ChildRequestCoroutine(repository, payload, 9).invoke() as Response<Unit> }
        else -> throw IllegalStateException("no request task of kind $kind")
    }
}
