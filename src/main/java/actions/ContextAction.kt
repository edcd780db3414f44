package actions

import android.content.Context
import app.strategy.ui.AppFilter
import com.briteto.parent.strategy.activity.AllAppsActivity

/** A click bound to a context and a value: [kind] 3 picks the filter chip [value] on [context] (an AllAppsActivity). */
class ContextAction(private val kind: Int, private val context: Context, private val value: Any?) : () -> Unit {
    override fun invoke() {
        (context as AllAppsActivity).appFilter.value = value as AppFilter
    }
}
