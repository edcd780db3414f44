// Stand-in for androidx.compose.ui.res.StringResources_androidKt (R8-renamed): stringResource with an explicit
// composer. Reads the same composition locals stringResource reads (the configuration, so a change recomposes,
// and the context's resources).
package f8

import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

object e_2 {
    @JvmStatic
    fun G(id: Int, composer: Any): String {
        val scope = j1.s_2.wrap(composer)
        scope.j(LocalConfiguration)
        return scope.j(LocalContext).resources.getString(id)
    }
}
