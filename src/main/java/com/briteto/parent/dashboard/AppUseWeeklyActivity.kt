/*
 * Shows this week's app-usage cards, whose data is loaded through the shared DashboardMgr.
 * initView sets the title and attaches the adapter with an empty view and a child-click listener.
 * It then observes the weekly list and weekly error LiveData, and starts a load by calling
 * downAppUseData with argument 1 as a manual refresh. The pull-to-refresh gesture makes the same
 * call, so both paths end in the same observers.
 */
package com.briteto.parent.dashboard

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.briteto.parent.dashboard.adapter.AppUseWeeklyAdapter
import app.dashboard.WeeklyItemClickListener
import com.briteto.parent.dashboard.viewmodel.DashboardMgr
import app.ui.binding.ActivityAppUseWeeklyBinding
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.view.CommonEmptyView
import com.yiqicheng.parental.R
import utils.ResourceUtils

class AppUseWeeklyActivity : BaseActivity(R.layout.activity_app_use_weekly) {
    val binding by viewBinding<ActivityAppUseWeeklyBinding>()

    val weeklyAdapter = AppUseWeeklyAdapter()

    lateinit var emptyView: CommonEmptyView

    override fun initView() {
        //标题
        binding.commonTitle.title = DashboardMgr.instance.buildSelectedDatePageTitle(
            ResourceUtils.getString(this, R.string.app_use_weekly_stats)
        )
        binding.commonTitle.setOnBackClickListener {
            finish()
        }

        emptyView = CommonEmptyView(this)
        //卡片 list
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        val recyclerView = binding.recyclerView
        // The adapter is only assigned when it is not already set, so the RecyclerView keeps its
        // current adapter and items if this runs again.
        if (recyclerView.adapter != weeklyAdapter) {
            recyclerView.adapter = weeklyAdapter
        }
        weeklyAdapter.setEmptyView(emptyView)
        // A tapped app or category row opens its weekly detail page.
        weeklyAdapter.setOnItemChildClickListener(WeeklyItemClickListener(this))
        // 观察每周数据变化
        DashboardMgr.instance.appUseItemListWeeklyLiveData.observe(
            this,
            Observer { list ->
                if (list == null) {

                } else {
                    // A null list is ignored and the adapter keeps what it showed before; a
                    // non-null list replaces the whole content.
                    weeklyAdapter.setNewData(list)
                }
            }
        )

        // 观察错误信息
        DashboardMgr.instance.appUseDataErrorWeeklyLiveData
            .observe(
                this,
                Observer(app.dashboard.AppUseWeeklyObserver(this, 1))
            )
        //下拉刷新
        binding.swipeRefreshLayout.setOnRefreshListener {
            // Pull to refresh reloads with the same arguments as the initial load below.
            DashboardMgr.instance.downAppUseData(
                this,
                1,
                DashboardMgr.RefreshSource.MANUAL
            )
        }
        // Every initView starts a fresh load, so the page does not rely only on the last value the
        // LiveData already holds.
        DashboardMgr.instance.downAppUseData(this, 1, DashboardMgr.RefreshSource.MANUAL)
    }
}
