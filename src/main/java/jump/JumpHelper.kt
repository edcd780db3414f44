package jump

/** Holds the one jump to run once the start screen has routed on (see types.TypeUtils.jump). */
class JumpHelper {
    var action: (() -> Unit)? = null

    companion object {
        @JvmStatic
        val instance: JumpHelper by lazy { JumpHelper() }
    }
}
