package app.screenshot

import androidx.compose.ui.geometry.Offset

data class AssistGestureFeedback(
    val start: Offset,
    val end: Offset?,
)
