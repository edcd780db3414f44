package com.briteto.parent.dashboard

import android.view.View
import androidx.lifecycle.Observer
import com.briteto.parent.dashboard.viewmodel.DashboardMgr
import app.ui.binding.ActivityAppUseWeeklyDetailBinding
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.view.CommonEmptyView
import com.yiqicheng.parental.R
import utils.ResourceUtils

class AppUseWeeklyDetailActivity : BaseActivity(R.layout.activity_app_use_weekly_detail) {
    private val binding by viewBinding<ActivityAppUseWeeklyDetailBinding>()

    private lateinit var emptyView: CommonEmptyView

    private var packageNames: ArrayList<String> = arrayListOf()
    private var title: String = ""
    private var appNames: String = ""
    override fun initView() {
        // 1. 获取传递的参数
        packageNames = intent.getStringArrayListExtra("extra_package_names") ?: arrayListOf()
        title = intent.getStringExtra("extra_title") ?: ""
        appNames = intent.getStringExtra("extra_app_names") ?: ""
        //标题
        binding.commonTitle.title = DashboardMgr.instance.buildSelectedDatePageTitle(
            title.ifEmpty { ResourceUtils.getString(this, R.string.app_use_weekly_stats) }
        )

        binding.commonTitle.setOnBackClickListener {
            finish()
        }

        // Uses the empty view from the layout rather than creating one as the list pages do.
        emptyView = binding.emptyView
        binding.tvAppNames.text = appNames
        binding.tvAppNames.visibility = if (appNames.isNotEmpty()) View.VISIBLE else View.GONE

        // Posted so the reset runs after layout; scrolling before the content is measured has no
        // effect.
        binding.scrollView.post {
            binding.scrollView.scrollTo(0, 0)
        }

        //图表刷新
        DashboardMgr.instance.appUseHistoryListWeeklyLiveData.observe(
            this,
            Observer {
                val chart = it?.chart
                // A missing chart or one with no items shows the empty state instead.
                if (chart == null || chart.items.isNullOrEmpty()) {
                    showNoData()
                } else {
                    // If the chart is not a ChartPack, nothing is drawn and the current view stays
                    // as it is.
                    val pack = chart as? ChartPack ?: return@Observer
                    pack.applyToChartBlock(
                        this,
                        binding.incChart,
                        rotateXLabel = true,
                        labelWidthMultiplier = 1.3f,
                        extraYAxisTicks = 1,
                        rightLabelWidthMultiplier = 3.0f
                    )
                }
            }
        )
    }

    fun showNoData() {
        binding.incChart.root.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        binding.scrollView.post { binding.scrollView.scrollTo(0, 0) }
        emptyView.setLoadData(ResourceUtils.getString(this, R.string.dashboard_no_data))
    }
}
