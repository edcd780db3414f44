package refresh

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** Pull-to-refresh listener of the list pages (SwipeRefreshLayout's onRefresh). */
typealias RefreshCallback = SwipeRefreshLayout.OnRefreshListener
