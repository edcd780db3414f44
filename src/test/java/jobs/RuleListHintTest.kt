package jobs

import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app-limit rule list's setup link opens the strict-mode explanation, and its button closes it (StrategyRulesTest's steps). */
@RunWith(RobolectricTestRunner::class)
class RuleListHintTest {
    private val steps = StrategyRulesTest()

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun ruleListExplainsStrictMode() = steps.ruleListExplainsStrictMode()
}
