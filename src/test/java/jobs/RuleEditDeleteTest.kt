package jobs

import android.widget.TextView
import appserver.AppServer
import com.briteto.parent.strategy.activity.AppLimitActivity
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import com.yiqicheng.parental.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Job 16: an app rule opened from the app-limit list shows its apps, name and switch in one card, and is deleted. */
@RunWith(RobolectricTestRunner::class)
class RuleEditDeleteTest {
    private val ctx get() = RuntimeEnvironment.getApplication()
    private val steps = StrategyRulesTest()

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun appRuleIsDeletedFromItsEditor() {
        val child = steps.appsReported("13900139121",
            """[{"Level":0,"Mode":"FREE","AppRules":[{"TagName":"Games","TagId":"t1","IsEnabled":true,"RuleType":1,"AppPackageNames":["com.example.game"],"CanUseSecond":3600}]}]""")
        val list = AppTestSupport.launch<AppLimitActivity>(steps.openFromHome(R.id.cl_yingyongxianzhi, AppLimitActivity::class.java))
        assertTrue(steps.tap("Games", list))
        val edit = AppTestSupport.launch<StrategyRuleEditActivity>(AppTestSupport.awaitStarted(StrategyRuleEditActivity::class.java))
        assertTrue(AppTestSupport.texts(edit).toString(), steps.frames {
            AppTestSupport.texts(edit).containsAll(listOf(ctx.getString(R.string.strategy_app_count, 1), "Game",
                ctx.getString(R.string.strategy_rule_name), ctx.getString(R.string.strategy_enable_rule)))
        })

        // The title bar's delete asks first; its dialog's delete removes the rule from the child's strategy.
        AppTestSupport.click(edit.findViewById<TextView>(R.id.tv_right_button))
        assertTrue(steps.frames { AppTestSupport.composeNodes().any { ctx.getString(R.string.strategy_delete_rule_title) in AppTestSupport.nodeTexts(it) } })
        assertTrue(steps.tap(ctx.getString(R.string.strategy_delete)))
        assertTrue(AppTestSupport.waitUntil { !AppServer.getObject(AppServer.strategyKey(child)).contains("\"t1\"") })
        assertTrue(AppTestSupport.waitUntil { edit.isFinishing })
    }
}
