/*
 * Turns a request callback's success or failure into a result that resumes a waiting coroutine,
 * with kind choosing which result type is built.
 */
package app.activity.actions

import app.cyreria.MelneLinOperationResult
import app.control.ResultCallback as RequestCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * kind 0 resumes with TemporaryAccessOperationResult, and any other kind resumes with
 * MelneLinOperationResult. Both carry a success flag and a message.
 */
class ResultCallback(
    val kind: Int,
    val continuation: CancellableContinuation<Any>
) : RequestCallback {

    companion object {
        private const val TEMP = 0
    }

    override fun success() {
        when (kind) {
            TEMP -> {
                val cont = continuation
                // isActive is false once the continuation has resumed or been cancelled, so a
                // repeated or late callback is dropped instead of resuming twice, which would
                // throw.
                if (cont.isActive) {
                    cont.resume(TemporaryAccessOperationResult(true, ""))
                }
            }
            else -> {
                val cont = continuation
                if (cont.isActive) {
                    cont.resume(MelneLinOperationResult(true, ""))
                }
            }
        }
    }

    override fun fail(code: Int, message: String) {
        when (kind) {
            TEMP -> {
                val cont = continuation
                if (cont.isActive) {
                    // The failure message puts the code in parentheses before the text: code 403
                    // with "denied" gives "(403)denied".
                    cont.resume(TemporaryAccessOperationResult(false, "($code)${message}"))
                }
            }
            else -> {
                val cont = continuation
                if (cont.isActive) {
                    cont.resume(MelneLinOperationResult(false, "($code)${message}"))
                }
            }
        }
    }
}
