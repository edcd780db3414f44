package com.briteto.parent.strategy.activity

import android.content.Intent

import app.bootstrap.AppUrls
import app.bootstrap.MkWebBridge
import app.strategy.AppRuleManager

import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R

import app.support.AppUtils

class AppLimitActivity : BaseStrategyRuleListActivity() {

    override fun getPageTitle(): String {
        return getString(R.string.strategy_app_limit_title)
    }

    override fun getHowDesc(): String {
        return getString(R.string.strategy_app_how_desc)
    }

    override fun getAddRuleText(): String {
        return getString(R.string.strategy_add_app_rule)
    }

    override fun getEmptyTitle(): String {
        return getString(R.string.strategy_app_empty_title)
    }

    override fun getEmptyDesc(): String {
        return getString(R.string.strategy_app_empty_desc)
    }

    override fun getRuleListTitle(): String {
        return getString(R.string.strategy_app_rule_list)
    }

    override fun getDefaultRules(): List<Any?> = AppRuleManager.loadAppRules()

    /**
     * App rules carry no time ranges, unlike the screen time page, which returns true.
     */
    override fun isTimeLimited(): Boolean = false

    override  fun openAppPicker() {
        startActivity(Intent(this, AllAppsActivity::class.java))
    }

    override fun openRuleEditor(ruleId: String?) {
        // false here matches isTimeLimited(); the screen time page passes true.
        AppUtils.openStrategyRuleEdit(this, false, ruleId, emptyList())
    }

    /**
     * The backslashes stop Kotlin from interpolating the placeholders. AppUrls.webUrl needs a
     * trailing slash because the path is appended with none.
     */
    override fun openFreezeListWeb() {
        // the ${...} placeholders are filled in by the web view
        MKWebViewActivity.start(this,
            "${AppUrls.webUrl}freezeList?language=\${language}&token=\${token}&userid=\${userid}"
            , MkWebBridge.instance,
            builder = { }
        )
    }
}
