package tracking

/** The completion sources still waiting, guarded by [lock]. */
class TaskTracker {
    @JvmField
    val lock = Any()

    @JvmField
    val pending: MutableCollection<Any?> = ArrayList()
}
