package app.ui

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.flow.FlowCollector

/**
 * Keeps [list] holding the presses and drags in progress: a press or drag start is added, its release, stop or
 * cancel removes it again. [kind] tells which slider thumb the list belongs to (0 start, 1 end); both are kept alike.
 */
class InteractionCollector(val list: SnapshotStateList<Any>, val kind: Int) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        when (value) {
            is PressInteraction.Press -> list.add(value)
            is PressInteraction.Release -> list.remove(value.press)
            is PressInteraction.Cancel -> list.remove(value.press)
            is DragInteraction.Start -> list.add(value)
            is DragInteraction.Stop -> list.remove(value.start)
            is DragInteraction.Cancel -> list.remove(value.start)
        }
    }
}
