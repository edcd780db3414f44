/*
 * Runs one sheet-state call, chosen by kind, on a coroutine scope.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui

import kotlinx.coroutines.CoroutineScope

/**
 * Kinds 1 and 3 hide the sheet, 2 and 5 expand it, and 4 and 6 partially expand it. Kind 0 and any
 * unlisted kind show it.
 */
class StatusPollCoroutine(val sheetState: SheetStateHolder, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> sheetState.show()
            1 -> sheetState.hide()
            2 -> sheetState.expand()
            3 -> sheetState.hide()
            4 -> sheetState.partialExpand()
            5 -> sheetState.expand()
            6 -> sheetState.partialExpand()
            else -> sheetState.show()
        }
    }
}
