package com.briteto.parent.me

import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.TaggedHolder
import app.control.LoginMgr
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.base.BaseActivity
import com.yiqicheng.parental.R
import app.childdevice.DeviceListAdapter
import g8.ResourceUtils
import app.ui.binding.ActivityChildDeviceListBinding
import sc.NavigationBarUtils
import ti.MK2MagicColor

/**
 * 儿童设备列表页
 **/
class ChildDeviceListActivity : BaseActivity(R.layout.activity_child_device_list) {

    companion object

    /** ViewBinding */
    private val binding: ActivityChildDeviceListBinding by TaggedHolder(ActivityChildDeviceListBinding::class.java, this)

    /**
     * RecyclerView Adapter（延迟初始化）
     * 在 initView() 中正式赋值
     */
    private lateinit var adapter: DeviceListAdapter

    /**
     * 页面核心初始化方法（BaseActivity 约定）
     *
     * 主要负责：
     * - 初始化标题栏点击事件
     * - 初始化 RecyclerView
     * - 注册设备信息监听
     * - 绑定底部按钮点击事件
     */
    override fun initView() {

        /**
         *  公用标题
         * setOnBackClickListener: 点击返回处理
         */
        binding.commonTitle.setOnBackClickListener {
            finish()
        }

        /**
         * Adapter Item 点击回调
         */
        adapter = DeviceListAdapter(
            onManageClick = { statusInfo ->
                startActivity(
                    Intent(this, DeviceManagerActivity::class.java).apply {
                        putExtra(Constants.DEVICE_STATUS_INFO_TAG, statusInfo)
                    }
                )
            },
            onSelectClick = { bindId ->
                ReportLocationListener.updateReportDevice(bindId)
            }
        )

        /**
         * RecyclerView 配置
         */
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // Qualified because inside apply a bare adapter would resolve to RecyclerView.adapter
            // and assign it to itself.
            adapter = this@ChildDeviceListActivity.adapter
        }

        /**
         * 监听设备绑定信息变化，刷新列表
         */
        LoginMgr.getInstance().bindInfoLiveData.observe(this) {
            // Reads the current value rather than the lambda argument. Null means no bindings, so
            // the list is emptied.
            val info = LoginMgr.getInstance().bindInfoLiveData.value ?: run {
                // 如果当前没有绑定设备，直接清空列表
                adapter.submitList(emptyList())
                return@observe
            }

            // 刷新设备列表数据
            adapter.submitList(info.deviceInfoList)

            // 更新当前“上报位置”的设备选中状态
            adapter.updateSearchBindId()
        }

        /**
         * 点击“添加儿童”
         */
        binding.btnAddChild.setOnClickListener {
            startActivity(Intent(this, AddChildDeviceActivity::class.java))
        }

        binding.btnChildUninstallGuide.setOnClickListener {
            startActivity(Intent(this@ChildDeviceListActivity, ChildUninstallGuideActivity::class.java))
        }
    }

    /**
     * 页面重新可见时回调
     *
     * 处理内容：
     * 1. 更新状态栏颜色（根据夜间模式）
     * 2. 处理系统 WindowInsets（适配导航栏）
     */
    override fun onResume() {
        // Runs on every resume, so bar colours follow a night-mode change made while away.
        super.onResume()

        // 状态栏样式
        MK2MagicColor.setStatusBar(
            this,
            true,
            false,
            AppSettingMgr.getInstance().isNighModel,
            ResourceUtils.getColorFromAttr(this, R.attr.mainBackground)
        )
        window.navigationBarColor = Color.TRANSPARENT // 透明导航栏，让内容铺到底部

        // The helper is only called on Android 10 (API 29) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NavigationBarUtils.applyTransparent(window)
        }

        // 为底部操作栏留出导航栏高度
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomActionBar) { view, insets ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Only bottom padding changes, and it is replaced rather than added, so repeated
            // dispatches don't grow it.
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, navigationBars.bottom)
            insets
        }
        // Forces an insets pass now, so the padding applies without waiting for the next layout
        // change.
        ViewCompat.requestApplyInsets(binding.bottomActionBar)
    }
}
