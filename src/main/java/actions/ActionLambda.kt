package actions

import com.briteto.parent.replay.ReplayActivity

/** A click bound to a value: [kind] 26 selects the replay day [value] on [receiver] (a ReplayActivity). */
class ActionLambda(private val kind: Int, private val receiver: Any, private val value: Any?) : () -> Unit {
    override fun invoke() {
        (receiver as ReplayActivity).selectDate(value as String)
    }
}
