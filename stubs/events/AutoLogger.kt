// Stand-in for an R8-renamed Facebook SDK automatic-logging switch: the feature callback turns it on
// or off.
package events

import java.util.concurrent.atomic.AtomicBoolean

object AutoLogger {
    @JvmField
    val enabledFlag = AtomicBoolean(false)
}
