// Stand-in for foundation's Android "process text" menu items (internal in the served foundation) under its R8-renamed
// name: [a] adds one item per activity that takes ACTION_PROCESS_TEXT for the selected text.
package r0

import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo

object b_2 {
    @JvmStatic
    fun a(builder: s0.a_2, context: Context, editable: Boolean, text: String, range: Long) {
        val start = (range shr 32).toInt()
        val end = (range and 0xffffffffL).toInt()
        if (start == end) return
        val selected = text.substring(minOf(start, end), maxOf(start, end))
        val query = Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
        for (info in context.packageManager.queryIntentActivities(query, 0)) {
            builder.items.add(ProcessTextItem(info, selected, !editable))
        }
    }
}

/** One "process text" item: opens [info]'s activity with the selected [text]. */
class ProcessTextItem(@JvmField val info: ResolveInfo, @JvmField val text: String, @JvmField val readOnly: Boolean) {
    fun intent(): Intent = Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
        .setClassName(info.activityInfo.packageName, info.activityInfo.name)
        .putExtra(Intent.EXTRA_PROCESS_TEXT, text)
        .putExtra(Intent.EXTRA_PROCESS_TEXT_READONLY, readOnly)
}
