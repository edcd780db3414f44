/*
 * Opens the dashboard's app-usage screens from the fragment's two navigation buttons, with kind
 * choosing which one.
 */
package app.dashboard

import android.content.Intent
import android.view.View
import com.briteto.parent.dashboard.AppUseDataDetailActivity
import com.briteto.parent.dashboard.AppUseWeeklyActivity
import com.yiqicheng.parental.R
import utils.ResourceUtils

// kind 0 opens all tracks, any other kind opens the weekly statistics.
class NavigationClickListener(
    private val host: AppUseDataFragment,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val context = host.requireContext()
                val title = ResourceUtils.getString(host, R.string.app_use_all_tracks)
                val intent = Intent(context, AppUseDataDetailActivity::class.java)
                // An empty package list and an empty names string go with the flag below, which
                // switches the detail screen to all-tracks mode.
                intent.putStringArrayListExtra(
                    "extra_package_names",
                    ArrayList<String>(),
                )
                intent.putExtra("extra_title", title)
                intent.putExtra("extra_app_names", "")
                // The detail list handler relies on this flag: without it an empty package list
                // ends at once in the no-data state.
                intent.putExtra("extra_show_all_tracks", true)
                context.startActivity(intent)
            }

            else -> {
                val context = host.requireContext()
                val intent = Intent(context, AppUseWeeklyActivity::class.java)
                context.startActivity(intent)
            }
        }
    }
}
