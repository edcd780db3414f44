/*
 * Hosts the login screen. initView reads the one-click flag from the launching intent, applies the
 * status bar style, then puts either the mainland or the overseas login fragment into fl_content
 * according to the stored country setting. After that it keeps observing the IP-country live data.
 */
package com.briteto.parent.login

import android.content.Context
import android.content.Intent
import androidx.lifecycle.Observer
import app.data.TaggedHolder
import app.ui.binding.LoginBinding as ActivityLoginBinding
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.base.BaseActivity
import com.yiqicheng.parental.R
import log.LogUtils as AppLog
import app.login.LambdaHandler
import statusbar.StatusBarUtils

class LoginActivity : BaseActivity(R.layout.activity_login) {
    private val binding: ActivityLoginBinding by TaggedHolder(ActivityLoginBinding::class.java, this)

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    var isCnCountry: Boolean = false

    var isShowOneClickLogin: Boolean = true//是否显示一键登录

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Replaces the stored intent so that later reads of intent, such as the extra in initView,
        // see the newest launch rather than the one that first created the activity.
        setIntent(intent)
    }

    override fun initView() {
        isShowOneClickLogin = intent.getBooleanExtra("isShowOneClickLogin", true)

        AppLog.e("LoginActivity", "isShowOneClickLogin1-" + isShowOneClickLogin)

        StatusBarUtils.setStatusBarStyle(this, true, false, AppSettingMgr.instance.isNighModel, 0)
        if (AppSettingMgr.instance.isCNCountry) {
            isCnCountry = true
            loadRootFragment(R.id.fl_content, MainLoginFragment())

            AppLog.e("LoginActivity", "isShowOneClickLogin2-" + isShowOneClickLogin)
        } else {
            isCnCountry = false
            loadRootFragment(R.id.fl_content, OverseasLoginFragment())
        }
        // The observation is bound to this activity's lifecycle, so LambdaHandler stops getting
        // updates once the activity is destroyed.
        AppSettingMgr.instance.ipCountryLiveData.observe(this, LambdaHandler(this, 0))
    }

    override fun onBackPressedSupport() {
        // 登录页不响应返回键
    }
}
