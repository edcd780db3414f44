package activity

/** Holds the runnable waiting to be run; it is cleared once it has run. */
class PendingRunnableHolder {
    @JvmField
    var pendingRunnable: Runnable? = null
}
