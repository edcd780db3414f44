// Stand-in for an R8-merged coroutine helper of androidx.compose.foundation (internal in the served library):
// g(lock, owner) releases the lock held by [owner] (null: whoever holds it).
package sh

object c_2 {
    @JvmStatic
    fun g(mutex: b0.m0_2, owner: Any?) {
        if (mutex.mutex.isLocked) mutex.mutex.unlock(owner)
    }
}
