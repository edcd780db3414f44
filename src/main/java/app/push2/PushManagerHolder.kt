package app.push2

/**
 * Holds the one PushCommandManager of the process.
 */
object PushManagerHolder {
    @JvmField
    val instance: PushCommandManager = PushCommandManager()
}
