// Stand-in for androidx.compose.foundation.gestures under R8-renamed names: Orientation (Orientation, the public enum), and
// internals of the library read by merged lambdas: a node carried into a list (f_2), a scrollable's settings
// (i0_2: F reverses the direction, B is the orientation) and a drag delta (m_2, an Offset as packed value a).
package d0
import androidx.compose.foundation.gestures.Orientation

/** A node handed to a holder's list. */
class f_2

/** A scrollable's settings: [F] reverses the direction of the deltas, [B] is the axis. */
class i0_2(@JvmField var F: Boolean, @JvmField var B: Orientation)

/** A drag delta: [a] is the Offset's packed value (x in the high 32 bits, y in the low 32 bits). */
class m_2(@JvmField val a: Long)
