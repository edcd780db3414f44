package com.briteto.parent.strategy.activity

import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R

import app.support.AppUtils

import app.bootstrap.AppUrls
import app.bootstrap.MkWebBridge
import app.strategy.ScreenRuleRepository

class ScreenTimeLimitActivity : BaseStrategyRuleListActivity() {

    /**
     * Constant behind isTimeLimited().
     */
    private val enabled = true

    override fun getPageTitle(): String {
        return getString(R.string.strategy_screen_time_title)
    }

    override fun getHowDesc(): String {
        return getString(R.string.strategy_screen_how_desc)
    }

    override fun getAddRuleText(): String {
        return getString(R.string.strategy_add_screen_rule)
    }

    override fun getEmptyTitle(): String {
        return getString(R.string.strategy_screen_empty_title)
    }

    override fun getEmptyDesc(): String {
        return getString(R.string.strategy_screen_empty_desc)
    }

    override fun getRuleListTitle(): String {
        return getString(R.string.strategy_screen_plan_list)
    }

    override fun getDefaultRules(): List<Any?> = ScreenRuleRepository.getTimeRangeRuleList()

    override fun isTimeLimited(): Boolean = enabled

    override fun openRuleEditor(ruleId: String?) {
        // true here matches isTimeLimited(); the app limit page passes false.
        AppUtils.openStrategyRuleEdit(this, true, ruleId, emptyList())
    }

    /**
     * The backslashes keep the placeholders literal. AppUrls.webUrl needs a trailing slash because
     * the path is appended directly.
     */
    override fun openWhitelistWeb() {
        // the ${...} placeholders are filled in by the web view
        MKWebViewActivity.start(this,
            "${AppUrls.webUrl}screenTimeLimit/lockWhitelistApps?language=\${language}&token=\${token}&userid=\${userid}",
            MkWebBridge.instance,
            builder = { }
        )
    }
}
