// Stand-in for foundation's context-menu item made from a text classification (internal in the served foundation)
// under its R8-renamed name: [index] picks the classification's action, -1 its own label and intent.
package t0

import android.content.Context
import android.view.textclassifier.TextClassification

class h_2(@JvmField val context: Context, @JvmField val classification: TextClassification, @JvmField val index: Int) {
    /** The item's label. */
    val label: CharSequence?
        get() = if (index < 0) classification.label else classification.actions[index].title

    /** Runs the item: the action's pending intent, or the classification's own intent. */
    fun run() {
        if (index < 0) {
            classification.intent?.let { context.startActivity(it) }
        } else {
            classification.actions[index].actionIntent.send()
        }
    }
}

/** A context menu's content, which [v0.k.a] re-runs at the composer's position. */
class c_2(@JvmField val content: @androidx.compose.runtime.Composable () -> Unit)
