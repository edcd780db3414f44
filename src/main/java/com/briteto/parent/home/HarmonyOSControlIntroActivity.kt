/*
 * Shows the HarmonyOS control intro screen. In the title bar, back closes it and the right text
 * opens the DismissActivity assistant settings. A button opens the password page, and two info
 * rows lead to app selection and to a help web page about rule updates. initView fills the first
 * row through id lookups on the root view with null-safe calls, so any absent view is skipped. It
 * fills the second row through typed binding fields. onResume repaints the status bar for night
 * mode and the theme's main background each time the screen returns.
 */
package com.briteto.parent.home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.data.TaggedHolder as ViewBindingDelegate
import app.ui.binding.HarmonyOsControlIntroBinding as ActivityHarmonyOsControlIntroBinding
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.base.BaseActivity
import com.yiqicheng.parental.R
import resources.ResourceUtils
import statusbar.StatusBarUtils
import titlebar.boldRightButton

class HarmonyOSControlIntroActivity :
    BaseActivity(R.layout.activity_harmony_os_control_intro) {

    val binding: ActivityHarmonyOsControlIntroBinding by ViewBindingDelegate(ActivityHarmonyOsControlIntroBinding::class.java, this)

    override fun initView() {

        binding.titleBar.boldRightButton()
        binding.titleBar.setOnBackClickListener { finish() }
        binding.titleBar.setOnRightTextClickListener {
            DismissActivity.gotoDisAssistantSettings(this@HarmonyOSControlIntroActivity)
        }

        binding.btnHealthDevicePassword.setOnClickListener {
            HarmonyOsControlPwdActivity.gotoPwd(this)
        }

        binding.root.findViewById<ImageView>(R.id.ivIntroRowIcon)
            ?.setImageResource(R.mipmap.icon_software)
        binding.root.findViewById<TextView>(R.id.tvIntroRowTitle)
            ?.setText(R.string.harmony_os_control_intro_app_title)
        binding.root.findViewById<TextView>(R.id.tvIntroRowMessage)
            ?.setText(R.string.harmony_os_control_intro_app_desc)
        binding.root.findViewById<TextView>(R.id.tvIntroRowAction)
            ?.setText(R.string.harmony_os_control_intro_detail)
        // Only the row container carries the click. The title, message and action texts set above
        // are display only.
        binding.root.findViewById<View>(R.id.layoutIntroRow)?.setOnClickListener {
            HarmonyOsControlSelectAppActivity.gotoSelect(this)
        }
        binding.layoutRuleUpdate.ivIcon.setImageResource(R.mipmap.icon_time)
        binding.layoutRuleUpdate.tvTitle.setText(R.string.harmony_os_control_intro_rule_title)
        binding.layoutRuleUpdate.tvMessage.setText(R.string.harmony_os_control_intro_rule_desc)
        binding.layoutRuleUpdate.tvAction.setText(R.string.harmony_os_control_intro_detail)
        binding.layoutRuleUpdate.rowContainer.setOnClickListener {
            // Opens the rule-update help page in the in-app web view, titled with the same rule
            // title string shown in the row.
            StudentWebDetailActivity.gotoDetailWebViewActivity(
                this,
                "https://help.example/msg_detail/0b168800-ba89-11ee-b068-cbc56f6c8505#/?from=pc",
                "",
                getString(R.string.harmony_os_control_intro_rule_title)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume rather than once in initView, so a night-mode setting changed
        // elsewhere is applied on return.
        StatusBarUtils.setStatusBarColor(
            this,
            AppSettingMgr.getInstance().isNighModel(),
            ResourceUtils.getAttrColor(
                this,
                R.attr.mainBackground
            )
        )
    }

    companion object
}
