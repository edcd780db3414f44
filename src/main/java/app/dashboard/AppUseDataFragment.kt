/*
 * Shows the app-usage list on the dashboard and wires every control on it. initView attaches the
 * adapter, the two navigation buttons, the item click handler, the swipe-refresh handler and two
 * LiveData observers from the DashboardMgr singleton. Downloads go through
 * DashboardMgr.downAppUseData, whose list and error results come back through those observers to
 * the adapter and the empty view. The companion holds the two refresh paths: a throttled swipe
 * refresh and a retry that first checks the device binding.
 */
package app.dashboard

import androidx.recyclerview.widget.LinearLayoutManager
import app.melnelin.ConsumerObserver
import app.control.LoginMgr
import app.tasks.TaskRunnable
import base.BaseFragment
import com.briteto.parent.dashboard.adapter.AppUseDataAdapter
import com.briteto.parent.dashboard.viewmodel.DashboardMgr
import app.ui.binding.FragmentAppUseDataBinding as FragmentAppusedataBinding
import com.drabelia.mkbase.utils.ToastUtils
import com.drabelia.mkbase.view.CommonEmptyView
import com.yiqicheng.parental.R
import device.FrequencyLimiter
import utils.ResourceUtils
import app.data.TaggedHolder as ViewBindingDelegate

class AppUseDataFragment : BaseFragment(R.layout.fragment_appusedata) {
    /**
     * The binding is resolved through the delegate with this fragment as owner, so it is read only
     * from view callbacks such as initView, the observers and the listeners.
     */
    val binding: FragmentAppusedataBinding by ViewBindingDelegate(FragmentAppusedataBinding::class.java, this)

    /**
     * Created with the fragment and shared with AppUseDataObserver and AppUseItemClickListener,
     * which read and replace its data.
     */
    val adapter = AppUseDataAdapter()
    /**
     * Set in initView before the error observer is registered, so AppUseDataObserver can use it as
     * soon as an error arrives.
     */
    lateinit var emptyView: CommonEmptyView
    override fun initView() {
        val context = requireContext()
        emptyView = CommonEmptyView(context, null, 6)
        val layoutManager = LinearLayoutManager(getContext())
        val recyclerView = binding.recyclerView
        recyclerView.setLayoutManager(layoutManager)
        // The fragment's adapter outlives its view, so it is set again only when the RecyclerView
        // does not already hold this instance.
        if (recyclerView.getAdapter() != adapter) {
            recyclerView.setAdapter(adapter)
        }
        // The kind argument picks the target: 0 opens all tracks and 1 opens the weekly
        // statistics.
        binding.tvAllTracks.setOnClickListener(NavigationClickListener(this, 0))
        binding.tvWeeklyStats.setOnClickListener(NavigationClickListener(this, 1))
        adapter.setOnItemChildClickListener(AppUseItemClickListener(this))
        adapter.setEmptyView(emptyView)

        // Both observers are bound to the view's lifecycle. The list and the error state
        // arrive through separate LiveData.
        DashboardMgr.getInstance().appUseItemListLiveData
            .observe(viewLifecycleOwner, ConsumerObserver(AppUseDataObserver(this, 0), 4))
        DashboardMgr.getInstance().appUseDataErrorLiveData
            .observe(viewLifecycleOwner, ConsumerObserver(AppUseDataObserver(this, 1), 4))
        // The same listener class also serves as the swipe-refresh callback, and its onRefresh
        // calls refreshAppUseData.
        binding.swipeRefreshLayout.setOnRefreshListener(AppUseItemClickListener(this))
    }

    /** The retry action of the empty view (see [Companion.refreshAppUseDataIfAllowed]). */
    fun refreshAppUseDataIfAllowed() = refreshAppUseDataIfAllowed(this)

    companion object {
        fun refreshAppUseData(fragment: AppUseDataFragment) {
            // A true result blocks the request: the spinner is stopped at once and nothing is
            // downloaded.
            if (FrequencyLimiter.frequencyCheck(5000, 4, "downAppUseData", true)) {
                fragment.binding.swipeRefreshLayout.setRefreshing(false)
            } else {
                ToastUtils.show(
                    "${
                        ResourceUtils.getString(fragment, R.string.dash_refreshing)
                    } ${
                        ResourceUtils.getString(fragment, R.string.dash_app_usage)
                    }..."
                )
                // Both refresh paths ask with argument 0 and a MANUAL source, unlike the weekly
                // screen, which passes 1.
                DashboardMgr.getInstance()
                    .downAppUseData(fragment._mActivity, 0, DashboardMgr.RefreshSource.MANUAL)
                // One second later the task with id 22 runs against this fragment; it is posted on
                // the swipe layout, so it runs on the main thread.
                fragment.binding.swipeRefreshLayout
                    .postDelayed(TaskRunnable(fragment, 22), 1000L)
            }
        }

        fun refreshAppUseDataIfAllowed(fragment: AppUseDataFragment) {
            // When the bind check returns true, the download is skipped.
            if (LoginMgr.getInstance().ensureDeviceBound(fragment._mActivity, false)) {
                return;
            }
            DashboardMgr.getInstance()
                .downAppUseData(fragment._mActivity, 0, DashboardMgr.RefreshSource.MANUAL)
        }
    }
}
