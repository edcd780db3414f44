package app.melnelin

import app.cyreria.GuardCommandCall
import app.cyreria.MelneLinOperationResult
import app.cyreria.MelneLinRepository
import com.briteto.parent.login.model.strategy.SettingItem
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Saves [items] as settings of this child ([MelneLinRepository.setMelneLin]) from a hand-written
 * state machine: returns the result, or COROUTINE_SUSPENDED and resumes [continuation] with it.
 */
@Suppress("UNCHECKED_CAST")
internal fun MelneLinRepository.sendCommands(items: List<SettingItem>, continuation: Continuation<*>): Any? {
    val send: suspend () -> Any? = { setMelneLin(items) }
    return send.startCoroutineUninterceptedOrReturn(continuation as Continuation<Any?>)
}

/**
 * Sends the guard command [name] with [params] to this child (kind 6, e.g. "RestartMDM" with
 * ["Applet"]). Gives a failed result when the child is no longer bound.
 */
internal class ManagerCommandCoroutine(
    val manager: MelneLinRepository,
    val name: String,
    val params: List<Any?>,
    continuation: Nothing?,
    val kind: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val bindUser = manager.findBoundUser() ?: return MelneLinOperationResult(false, "Child device not found")
        return MelneLinRepository.runRequest(manager) { GuardCommandCall(manager, bindUser, name, params).execute() }
    }
}
