package app.ui

import androidx.compose.ui.unit.dp

/** Fling thresholds. */
object Thresholds {
    /** The fling speed (per second) above which a drag settles by velocity. */
    val velocityThreshold = 125.dp
}
