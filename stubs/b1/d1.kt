// Stand-in for the text-field selection manager of androidx.compose.foundation.text.selection (internal in the
// served library) under its R8-renamed name: the selection content its recompose lambda re-runs.
package b1

import androidx.compose.runtime.Composable

class d1(@JvmField val content: @Composable () -> Unit = {})
