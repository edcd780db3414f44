package jobs

import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 16: an app rule made on the app-limit page, its app picked in all apps, reaches the server (StrategyRulesTest's steps). */
@RunWith(RobolectricTestRunner::class)
class AppLimitRuleTest {
    private val steps = StrategyRulesTest()

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun appRuleIsSavedToTheServer() = steps.appRuleIsSavedToTheServer()
}
