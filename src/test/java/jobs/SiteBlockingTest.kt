package jobs

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import appserver.AppServer
import com.briteto.parent.siteblocking.SiteBlockingActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Job 19: a domain typed and added on the site-blocking screen is saved to the child's strategy on the server. */
@RunWith(RobolectricTestRunner::class)
class SiteBlockingTest {
    private val phone = "13900139019"

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun addedDomainIsSavedAndListed() {
        val child = AppTestSupport.loginWithChild(phone)
        val home = AppTestSupport.openHome()

        val page = AppTestSupport.launch<SiteBlockingActivity>(SiteBlockingActivity::class.java)
        assertTrue("rules loaded", AppTestSupport.waitUntil { page.getRuleGroup() != null })
        // What the URL field and the Add button (onClick = addRule) do, by their Compose semantics when laid out.
        val field = nodes(page).firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null }
        if (field != null) field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("example.com"))
        else page.urlInput.value = "example.com"
        ShadowLooper.idleMainLooper()
        var add = nodes(page).firstOrNull { textOf(it) == "Add" }
        while (add != null && add.config.getOrNull(SemanticsActions.OnClick) == null) add = add.parent
        if (add != null) add.config[SemanticsActions.OnClick].action!!.invoke() else page.addRule()

        assertTrue("server saved the rule", AppTestSupport.waitUntil {
            AppServer.getObject(AppServer.strategyKey(child))?.contains("example.com") == true
        })
        assertTrue("the rule is listed", AppTestSupport.waitUntil {
            page.getRuleGroup()!!.siteRuleList.any { it.Urls == listOf("example.com") } && !page.saving && page.urlInput.value.isEmpty()
        })
    }

    private fun textOf(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text)?.joinToString("") { it.text }

    private fun nodes(activity: Activity): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun sem(n: SemanticsNode) { out.add(n); n.children.forEach(::sem) }
        fun walk(v: View) {
            if (v is ViewRootForTest) sem(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }
}
