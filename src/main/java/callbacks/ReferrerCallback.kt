package callbacks

/** Told when the install-referrer lookup finished; [kind] picks what the caller does next. */
class ReferrerCallback(@JvmField val kind: Int) {
    @Volatile
    var finished: Boolean = false
        private set

    fun onFinished() {
        finished = true
    }
}
