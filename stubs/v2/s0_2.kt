// Stand-in for androidx.compose.ui.platform's composition locals holder under its R8-renamed name.
package v2

import android.content.Context
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.platform.LocalContext

object s0_2 {
    /** LocalContext. */
    @JvmField
    val b: ProvidableCompositionLocal<Context> = LocalContext
}
