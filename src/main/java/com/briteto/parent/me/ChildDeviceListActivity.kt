/*
 * Lists the bound child devices in a vertical RecyclerView and offers buttons to add a child or
 * open the uninstall guide. initView builds DeviceListAdapter with two ChildDeviceListObserver
 * callbacks (codes 0 and 1). It then subscribes a third one (code 2) to LoginMgr's
 * bindInfoLiveData, tied to this activity's lifecycle. onResume restyles the status bar for night
 * mode and pads the bottom bar by the navigation bar height each time the page returns.
 */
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
import app.login.check.ChildDeviceListClickListener
import app.login.check.ChildDeviceListObserver
import g8.ResourceUtils
import app.ui.binding.ActivityChildDeviceListBinding
import system.NavigationBarUtils
import statusbar.StatusBarUtils

/**
 * 儿童设备列表页
 **/
class ChildDeviceListActivity : BaseActivity(R.layout.activity_child_device_list) {

    companion object {
        @JvmStatic
        fun start(context: android.content.Context) =
            context.startActivity(Intent(context, ChildDeviceListActivity::class.java))
    }

    /** ViewBinding */
    val binding: ActivityChildDeviceListBinding by TaggedHolder(ActivityChildDeviceListBinding::class.java, this)

    /**
     * RecyclerView Adapter（延迟初始化）
     * 在 initView() 中正式赋值
     */
    lateinit var adapter: DeviceListAdapter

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
        adapter = DeviceListAdapter(ChildDeviceListObserver(this, 0), ChildDeviceListObserver(this, 1))

        /**
         * RecyclerView 配置
         */
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            // The qualifier is needed because inside apply, adapter alone names the RecyclerView's
            // own property.
            adapter = this@ChildDeviceListActivity.adapter
        }

        /**
         * 监听设备绑定信息变化，刷新列表
         */
        LoginMgr.getInstance().bindInfoLiveData.observe(this, app.login.ObserverAdapter(ChildDeviceListObserver(this, 2)))

        /**
         * 点击“添加儿童”
         */
        binding.btnAddChild.setOnClickListener(ChildDeviceListClickListener(this, 1))

        binding.btnChildUninstallGuide.setOnClickListener(ChildDeviceListClickListener(this, 2))
    }

    /**
     * 页面重新可见时回调
     *
     * 处理内容：
     * 1. 更新状态栏颜色（根据夜间模式）
     * 2. 处理系统 WindowInsets（适配导航栏）
     */
    override fun onResume() {
        super.onResume()

        // 状态栏样式
        StatusBarUtils.setStatusBar(
            this,
            true,
            false,
            AppSettingMgr.getInstance().isNighModel,
            ResourceUtils.getColorFromAttr(this, R.attr.mainBackground)
        )
        // A transparent bar lets the content reach the bottom edge, which is why the bottom bar is
        // padded below.
        window.navigationBarColor = Color.TRANSPARENT // 透明导航栏，让内容铺到底部

        // The call is only made on Android 10 (API 29) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NavigationBarUtils.disableContrastEnforcement(window)
        }

        // 为底部操作栏留出导航栏高度
        ViewCompat.setOnApplyWindowInsetsListener(binding.bottomActionBar) { view, insets ->
            val navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            // Only the bottom padding changes, and the insets are returned unchanged rather than
            // consumed.
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, navigationBars.bottom)
            insets
        }
        // Asks for a fresh inset pass so the padding applies now. The listener is set again on
        // every resume, replacing the previous one, since a view holds one such listener.
        ViewCompat.requestApplyInsets(binding.bottomActionBar)
    }
}
