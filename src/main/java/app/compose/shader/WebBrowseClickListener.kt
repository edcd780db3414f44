package app.compose.shader

import android.content.Intent
import android.net.Uri
import android.view.View
import com.briteto.parent.data.model.InterceptedUrl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.briteto.parent.siteblocking.SiteBlockingActivity
import com.yiqicheng.parental.R
import refresh.RefreshCallback

/**
 * One instance handles both the list's child clicks and swipe-to-refresh.
 */
class WebBrowseClickListener(private val fragment: WebBrowseHistoryFragment) :
    BaseQuickAdapter.OnItemChildClickListener, RefreshCallback {
    override fun onRefresh() {
        fragment.manualRefreshWebBrowse()
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        i: Int
    ) {
        // Positions are looked up in the rows shown, which a search may have filtered.
        val item = adapter.data.getOrNull(i) as? InterceptedUrl ?: return
        when (view.id) {
            R.id.tvUrl -> {
                val url = item.url
                val finalUrl = if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    url
                } else {
                    "https://$url"
                }
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl))
                // When the fragment is detached, context is null and nothing is started.
                fragment.context?.startActivity(intent)

            }

            R.id.tvLimit -> {
                // The blocking screen opens only for entries not already intercepted. A null host
                // is passed as "".
                if (!item.isIntercept) {
                    val context = fragment.requireContext()
                    context.startActivity(
                        Intent(context, SiteBlockingActivity::class.java).putExtra(
                            "initial_url",
                            item.host ?: ""
                        )
                    )
                }
            }
        }
    }
}
