/*
 * Guide page for releasing and uninstalling the app on a child device. The title's right button
 * and the refresh button run ChildUninstallGuideClickListener with code 2, and the FAQ text runs
 * it with code 3. Each of the three action buttons gets its own ClickActionListener with codes 0
 * to 2, built without a reference to this activity. onResume reapplies the status bar style for
 * the current night mode.
 */
package com.briteto.parent.me

import android.content.Intent
import app.data.TaggedHolder
import app.login.check.ChildUninstallGuideClickListener
import app.login.check.ClickActionListener
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.base.BaseActivity
import com.yiqicheng.parental.R
import g8.ResourceUtils
import app.ui.common.boldRightButton
import app.ui.binding.ChildUninstallGuideBinding
import statusbar.StatusBarUtils

/**
 * 孩子端卸载引导页
 */
class ChildUninstallGuideActivity : BaseActivity(R.layout.activity_child_uninstall_guide) {
    companion object {
        @JvmField
        val COMPANION_HELPER = app.guard3.AppRequestHelper(21)
    }

    private val binding: ChildUninstallGuideBinding by TaggedHolder(ChildUninstallGuideBinding::class.java, this)

    override fun initView() {
        // 右上角按钮加粗
        binding.commonTitle.boldRightButton()

        // 返回按钮
        binding.commonTitle.setOnBackClickListener {
            finish()
        }

        // 右上角 上传解绑记录
        binding.commonTitle.setOnRightTextClickListener {
            // The title's right button and the refresh button both return to the refreshed device list.
            ChildUninstallGuideClickListener(this, 2).onClick(null)
        }

        // ===================== 主要交互功能 =====================
        // 刷新已解绑
        binding.btnRefreshUnbind.setOnClickListener {
            // The listener is invoked by hand with a null view, so its code 2 and 3 paths cannot
            // depend on the clicked view.
            ChildUninstallGuideClickListener(this, 2).onClick(null)
        }

        // FAQ 文档
        binding.tvUninstallFaqDoc.setOnClickListener {
            ChildUninstallGuideClickListener(this, 3).onClick(null)
        }

        // ===================== 3个主要操作按钮 =====================
        // 释放 AndroidPlugin
        binding.btnReleasePlugin.setOnClickListener(ClickActionListener(0))

        // 释放Device Owner
        binding.btnReleaseDevice.setOnClickListener(ClickActionListener(1))

        // 卸载独立版
        binding.btnUninstallApp.setOnClickListener(ClickActionListener(2))
    }

    override fun onResume() {
        super.onResume()

        // This runs on every resume, so a night-mode change made elsewhere shows on return.
        StatusBarUtils.setStatusBar(
            this,
            AppSettingMgr.getInstance().isNighModel,
            ResourceUtils.getColorFromAttr(this, R.attr.mainBackground)
        )
    }
}
