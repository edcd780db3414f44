// Stand-in for androidx.compose.ui.platform.InspectionModeKt (R8-renamed): LocalInspectionMode.
package v2

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.platform.LocalInspectionMode

object b2_2 {
    /** LocalInspectionMode. */
    @JvmField
    val a: ProvidableCompositionLocal<Boolean> = LocalInspectionMode
}
