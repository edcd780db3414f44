package app.increment

import com.briteto.parent.incrementpackage.GoogleIncrementPackageActivity
import incrementui.IncrementPackageUiState

/** The increment-package screen's state, read and replaced by its click actions. */
internal fun GoogleIncrementPackageActivity.getUiState(): IncrementPackageUiState = uiState

internal fun GoogleIncrementPackageActivity.setUiState(state: IncrementPackageUiState) {
    uiState = state
}
