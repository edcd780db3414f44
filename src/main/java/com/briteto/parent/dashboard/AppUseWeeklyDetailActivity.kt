/*
 * Charts one week of app usage as daily bars, limited to the packages passed in through
 * openAppUseWeeklyDetail. initView reads the extras, sets the title and the app-name line, then
 * observes the shared weekly history LiveData from DashboardMgr. Each emitted list is filtered by
 * package and turned into items by handlerWeekly, and the first item of type 2 is used as the
 * chart model. showChart then fills the bar chart and the total-time line, while showNoData hides
 * the chart and shows the empty view. This page starts no load of its own and shows only what the
 * LiveData holds or receives later.
 */
package com.briteto.parent.dashboard

import android.content.Context
import android.content.Intent
import android.view.View
import com.briteto.parent.dashboard.model.AppUseChartModel
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import j9.HourMarkerView
import androidx.lifecycle.Observer
import app.dashboard.AxisValueFormatter
import com.briteto.parent.dashboard.viewmodel.DashboardMgr
import app.ui.binding.ActivityAppUseWeeklyDetailBinding
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.view.CommonEmptyView
import com.yiqicheng.parental.R
import utils.ResourceUtils

class AppUseWeeklyDetailActivity : BaseActivity(R.layout.activity_app_use_weekly_detail) {
    internal val binding by viewBinding<ActivityAppUseWeeklyDetailBinding>()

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

        // This is the layout's own empty view, so showNoData's setLoadData and the visibility
        // changes on binding.emptyView act on the same widget.
        emptyView = binding.emptyView
        binding.tvAppNames.text = appNames
        // Without app names the line is removed from layout instead of leaving a blank gap.
        binding.tvAppNames.visibility = if (appNames.isNotEmpty()) View.VISIBLE else View.GONE

        // The scroll reset is posted so it runs after the pending layout pass, leaving the page at
        // the top when it opens.
        binding.scrollView.post {
            binding.scrollView.scrollTo(0, 0)
        }

        //图表刷新
        DashboardMgr.instance.appUseHistoryListWeeklyLiveData.observe(
            this,
            Observer { list ->
                // Only the records of the chosen packages count; the week is charted per day.
                val records = list.orEmpty().filter {
                    // An empty package list keeps every record; with ["a"] only records whose
                    // packageName is "a" are kept.
                    packageNames.isEmpty() || packageNames.contains(it.packageName)
                }
                // Only the first item with itemType 2 counts as the chart, and the safe cast gives
                // null if its payload is not an AppUseChartModel.
                val chart = DashboardMgr.instance.handlerWeekly(records)
                    .firstOrNull { it.itemType == 2 }?.t as? AppUseChartModel
                // No record left after filtering means the empty view is shown, even if a chart
                // model could still be built.
                if (records.isEmpty() || chart == null) {
                    showNoData()
                } else {
                    showChart(chart)
                }
            }
        )
    }

    /** Shows the week's bars (one per day) and the total usage above them. */
    private fun showChart(chart: AppUseChartModel) {
        binding.emptyView.visibility = View.GONE
        binding.incChart.root.visibility = View.VISIBLE
        // The duration is treated as milliseconds and cut to whole minutes; 5,430,000 ms gives 90
        // minutes, shown as 1 hour and 30 minutes.
        val minutesTotal = chart.allAppUseDuration / 60_000
        binding.incChart.tvAppUseTime.text = ResourceUtils.getString(this, R.string.total_app_usage_time) +
            "：" + (minutesTotal / 60) + ResourceUtils.getString(this, R.string.word_hours) +
            (minutesTotal % 60) + ResourceUtils.getString(this, R.string.word_minutes)
        // The bars and the tap marker below both read the same hourList, so a marker always
        // matches its bar.
        val dataSet = BarDataSet(chart.hourList, ResourceUtils.getString(this, R.string.app_use_chart_daily_tip))
        binding.incChart.chart1.data = BarData(dataSet)
        binding.incChart.chart1.marker = HourMarkerView(this, chart.hourList)
        // One label a day (MM/dd), as the weekly page labels the same chart.
        binding.incChart.chart1.xAxis.granularity = 1f
        binding.incChart.chart1.xAxis.valueFormatter = AxisValueFormatter(chart, 1)
        binding.incChart.chart1.invalidate()
    }

    /**
     * Public so code outside this class can also switch the page to its empty state.
     */
    fun showNoData() {
        binding.incChart.root.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        // Hiding the chart changes the content height, so the scroll is reset again after layout.
        binding.scrollView.post { binding.scrollView.scrollTo(0, 0) }
        emptyView.setLoadData(ResourceUtils.getString(this, R.string.dashboard_no_data))
    }

    companion object {
        /** Opens the week's usage of [packageNames] under the page title [title]. */
        fun openAppUseWeeklyDetail(
            context: Context,
            title: String,
            packageNames: ArrayList<String>,
            appNames: String
        ) {
            // No show-all flag is sent; an empty packageNames list makes the page chart every
            // record.
            val intent = Intent(context, AppUseWeeklyDetailActivity::class.java)
            intent.putStringArrayListExtra("extra_package_names", packageNames)
            intent.putExtra("extra_title", title)
            intent.putExtra("extra_app_names", appNames)
            context.startActivity(intent)
        }
    }
}
