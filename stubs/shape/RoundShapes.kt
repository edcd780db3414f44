// Stand-in for androidx.compose.foundation.shape's shared round shapes under this name.
package shape

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape

object RoundShapes {
    /** CircleShape. */
    @JvmField val circle: RoundedCornerShape = CircleShape
}
