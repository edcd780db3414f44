package com.drabelia.mkwebview
import androidx.compose.runtime.MutableIntState


/**
 * The confirm action of the rule editor's duration sheet (BoundDevicesSheetLambda, mode 1): hands the picked
 * duration in minutes (hours * 60 + minutes) to [onSelect]. [kind] is the lambda's index; [activity] its owner.
 */
class CallbackLambda(
    private val kind: Int,
    private val activity: Any,
    private val onSelect: Function1<*, *>,
    private val hour: MutableIntState,
    private val minute: MutableIntState,
) : Function0<Unit> {
    override fun invoke() {
        @Suppress("UNCHECKED_CAST")
        (onSelect as (Int) -> Any?).invoke(hour.intValue * 60 + minute.intValue)
    }
}
