/*
 * Shows a list of app-usage records, optionally limited to given package names, with a header card
 * naming the apps. A caller opens it with start or openAppUseDetail, which pass package names, app
 * names and either a show-all flag or a title as intent extras. initView reads those extras, sets
 * the title through the shared DashboardMgr instance and attaches the adapter with an empty view.
 * It then observes two DashboardMgr LiveData streams, the record list and the error message. Both
 * are handed to AppUseDetailListHandler objects that receive this activity, with modes 0 and 1.
 */
package com.briteto.parent.dashboard

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.dashboard.AppUseDetailListHandler
import androidx.recyclerview.widget.LinearLayoutManager
import com.briteto.parent.dashboard.adapter.AppUseDataAdapter
import com.briteto.parent.dashboard.viewmodel.DashboardMgr
import app.ui.binding.AppUseDataDetailBinding as ActivityAppUseDataDetailBinding
import com.drabelia.mkbase.base.BaseActivity
import com.drabelia.mkbase.view.CommonEmptyView
import com.yiqicheng.parental.R
import utils.ResourceUtils

/**
 * 应用使用数据查看页面
 */
class AppUseDataDetailActivity : BaseActivity(R.layout.activity_app_use_data_detail) {
    private val binding by viewBinding<ActivityAppUseDataDetailBinding>()

    val appUseAdapter = AppUseDataAdapter()

    lateinit var emptyView: CommonEmptyView

    // 是否显示全部应用（不过滤）
    var showAllTracks: Boolean = false

    // 用于过滤的包名列表
    var packageNames: ArrayList<String> = arrayListOf()

    // 传递的标题
    private var title: String = ""

    // 选中的应用名称（用于显示）
    private var appNames: String = ""
    override fun initView() {
        // 1. 获取传递的参数
        packageNames = intent.getStringArrayListExtra("extra_package_names") ?: arrayListOf()
        // A missing title becomes empty, and the page title then falls back to the app_usage
        // string; start never sends a title, so pages opened through it always get that default.
        title = intent.getStringExtra("extra_title") ?: ""
        appNames = intent.getStringExtra("extra_app_names") ?: ""
        // A package filter wins over the flag: the extra set to true with ["com.a"] still gives
        // false, and only true with an empty list shows all tracks.
        showAllTracks = intent.getBooleanExtra("extra_show_all_tracks", false) && packageNames.isEmpty()
        // 2. 设置标题和返回按钮
        binding.commonTitle.title = DashboardMgr.instance.buildSelectedDatePageTitle(
            title.ifEmpty { ResourceUtils.getString(this, R.string.app_usage) },
        )
        binding.commonTitle.setOnBackClickListener {
            finish()
        }

        // 3. 初始化空视图
        emptyView = CommonEmptyView(this)

        // 4. 初始化 RecyclerView
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        val recyclerView = binding.recyclerView
        // The adapter is only assigned when it is not already set, so running this again does not
        // replace the RecyclerView's adapter and force its items to rebind.
        if (recyclerView.adapter != appUseAdapter) {
            recyclerView.adapter = appUseAdapter
        }
        appUseAdapter.setEmptyView(emptyView)

        // 5. 禁用下拉刷新
        binding.swipeRefreshLayout.isEnabled = false

        // 6. 有应用名称时，显示应用名称卡片
        if (!showAllTracks && appNames.isNotEmpty()) {
            val headerView =
                layoutInflater.inflate(R.layout.header_app_use_names, binding.recyclerView, false)
            val tvAppNames = headerView.findViewById<TextView>(R.id.tvAppNames)
            tvAppNames.text = appNames
            tvAppNames.visibility = View.VISIBLE
            appUseAdapter.addHeaderView(headerView)
        }

        // 7. 观察数据变化（应用内历史数据）
        DashboardMgr.instance.appUseHistoryListLiveData
            .observe(this, Observer(AppUseDetailListHandler(this, 0)))

        // 8. 观察错误信息
        DashboardMgr.instance.appUseDataErrorLiveData
            .observe(this, Observer(AppUseDetailListHandler(this, 1)))
    }

    companion object {
        /**
         * Sends no title extra, and showAllTracks only takes effect when packageNames is empty
         * (see initView).
         */
        fun start(
            context: Context,
            packageNames: ArrayList<String>,
            showAllTracks: Boolean,
            appNames: String
        ) {
            val intent = Intent(context, AppUseDataDetailActivity::class.java)
            intent.putStringArrayListExtra("extra_package_names", packageNames)
            intent.putExtra("extra_show_all_tracks", showAllTracks)
            intent.putExtra("extra_app_names", appNames)
            context.startActivity(intent)
        }

        /** Opens the usage records of [packageNames] under the page title [title]. */
        fun openAppUseDetail(
            context: Context,
            title: String,
            packageNames: ArrayList<String>,
            appNames: String
        ) {
            // No show-all extra is sent here, so the page always applies the package filter it
            // receives.
            val intent = Intent(context, AppUseDataDetailActivity::class.java)
            intent.putStringArrayListExtra("extra_package_names", packageNames)
            intent.putExtra("extra_title", title)
            intent.putExtra("extra_app_names", appNames)
            context.startActivity(intent)
        }
    }

}
