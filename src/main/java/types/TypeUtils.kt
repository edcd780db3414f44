package types

import jump.JumpHelper

object TypeUtils {
    /** Runs the pending jump once and clears it. */
    @JvmStatic
    fun jump() {
        val helper = JumpHelper.instance
        val action = helper.action ?: return
        helper.action = null
        action()
    }
}
