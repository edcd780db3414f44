// Stand-in for an R8-merged coroutine helper of androidx.compose.foundation (internal in the served library):
// g(lock, owner) releases the lock held by [owner] (null: whoever holds it); c is the merged-in cache of
// material-icons-extended's Outlined.QrCodeScanner vector.
package sh

object c_2 {
    /** The cached Outlined.QrCodeScanner vector (the icon getter's backing field; null until first built). */
    @JvmField
    var c: androidx.compose.ui.graphics.vector.ImageVector? = null

    @JvmStatic
    fun g(mutex: b0.m0_2, owner: Any?) {
        if (mutex.mutex.isLocked) mutex.mutex.unlock(owner)
    }
}
