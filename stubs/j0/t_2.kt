// Stand-in for animateScrollBy's running scroll (foundation.gestures) under its R8-renamed name: [b] is the
// ScrollScope the animation scrolls by.
package j0

import androidx.compose.foundation.gestures.ScrollScope

class t_2(@JvmField val b: ScrollScope)
