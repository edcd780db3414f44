// Stand-in for androidx.compose.material3.ScaffoldKt (R8-renamed): the scaffold layout, called through the public
// Scaffold with the same slots.
@file:Suppress("unused", "UNCHECKED_CAST")

package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.currentComposer
import j1.DecompiledLambda
import j1.callComposable
import j1.s_2

object n3_2 {
    /**
     * ScaffoldLayout(fabPosition, topBar, content, snackbar, fab, contentWindowInsets, bottomBar); fabPosition
     * 0 start, 1 end, 2 center, 3 end overlay.
     */
    @JvmStatic
    fun b(
        fabPosition: Int, topBar: Any, content: Any, snackbar: Any, fab: Any, contentWindowInsets: WindowInsets,
        bottomBar: Any, composer: Any, changed: Int,
    ) {
        val position = when (fabPosition) {
            0 -> FabPosition.Start
            2 -> FabPosition.Center
            3 -> FabPosition.EndOverlay
            else -> FabPosition.End
        }
        callComposable(composer) {
            Scaffold(
                topBar = DecompiledLambda.content(topBar),
                bottomBar = DecompiledLambda.content(bottomBar),
                snackbarHost = DecompiledLambda.content(snackbar),
                floatingActionButton = DecompiledLambda.content(fab),
                floatingActionButtonPosition = position,
                contentWindowInsets = contentWindowInsets,
            ) { padding: PaddingValues ->
                (content as Function3<Any?, Any?, Any?, Any?>).invoke(padding, s_2.wrap(currentComposer), 0)
            }
        }
    }
}
