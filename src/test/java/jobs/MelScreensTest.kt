package jobs

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import appserver.AppServer
import com.briteto.parent.hometabbar.HomeActivity
import com.briteto.parent.melnelin.MelneLinActivity
import com.yiqicheng.parental.R
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 47: the child's age picked on the child settings' age sheet (the first commit's sheet content), and the avatar picked. */
@RunWith(RobolectricTestRunner::class)
class MelScreensTest {
    @Before
    fun start() {
        AppTestSupport.startApp()
    }

    @Test
    fun theAgePickedOnTheAgeSheetIsSentToTheChild() {
        val child = AppTestSupport.loginWithChild("13900139147", paid = true)
        val settings = ChildDeviceTest.openChildSettings(ChildDeviceTest.openChildList(AppTestSupport.openHome()))
        val age = settings.getString(R.string.child_settings_age_label)
        assertTrue(AppTestSupport.texts(settings).toString(), AppTestSupport.waitUntil { ChildDeviceTest.frames() && AppTestSupport.tapText(age) })

        // The sheet shows its title, the ages to pick from and cancel / save.
        val title = settings.getString(R.string.child_settings_choose_age)
        assertTrue(AppTestSupport.waitUntil { ChildDeviceTest.frames() && AppTestSupport.composeNodes().any { title in AppTestSupport.nodeTexts(it) } })
        repeat(10) { ChildDeviceTest.frames() } // the sheet slides in
        // The wheel (a lazy column) shows a few ages around the child's one; a tap on the top one scrolls it to the centre.
        val wheel = AppTestSupport.composeNodes().first { it.config.contains(SemanticsProperties.CollectionInfo) }
        val row = wheel.children.filter { wheel.boundsInWindow.contains(it.boundsInWindow.center) }.minBy { it.boundsInWindow.top }
        val picked = AppTestSupport.nodeTexts(row.children.single()).single()
        assertTrue(AppTestSupport.tapNode(row))
        repeat(5) { ChildDeviceTest.frames() }
        assertTrue(ChildDeviceTest.frames() && AppTestSupport.tapText(settings.getString(R.string.word_confirm)))

        val key = AppServer.settingKey(child)
        assertTrue("server settings: " + AppServer.getObject(key), AppTestSupport.waitUntil {
            AppServer.getObject(key).orEmpty().replace(" ", "").let { it.contains("\"Code\":\"BindChildAge\"") && it.contains("\"Value\":\"$picked\"") }
        })
        assertTrue(AppTestSupport.waitUntil { ChildDeviceTest.frames() && AppTestSupport.composeNodes().none { title in AppTestSupport.nodeTexts(it) } })
    }

    @Test
    fun theAvatarPickedShowsInTheHeader() {
        val child = AppTestSupport.loginWithChild("13900139148", paid = true)
        val settings = ChildDeviceTest.openChildSettings(ChildDeviceTest.openChildList(AppTestSupport.openHome()))
        // With no avatar the header shows the name's first letter; a tap on it opens the avatar sheet.
        assertTrue(AppTestSupport.texts(settings).toString(), AppTestSupport.waitUntil { ChildDeviceTest.frames() && AppTestSupport.tapText("X") })
        val choose = settings.getString(R.string.child_settings_choose_avatar)
        // Pictures, not the header's small edit badge, which has the same description.
        fun pictures(label: String) = AppTestSupport.composeNodes().filter {
            label in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() && it.boundsInWindow.width > 20f
        }
        // The six pictures come from the server; the third is picked and saved.
        assertTrue(AppTestSupport.waitUntil { ChildDeviceTest.frames() && pictures(choose).size == 6 })
        repeat(10) { ChildDeviceTest.frames() } // the sheet slides in
        assertTrue(AppTestSupport.tapNode(generateSequence(pictures(choose)[2]) { it.parent }.first { it.config.contains(SemanticsActions.OnClick) }))
        assertTrue(ChildDeviceTest.frames() && AppTestSupport.tapText(settings.getString(R.string.word_confirm)))
        assertTrue(AppTestSupport.waitUntil { AppServer.childAvatar(child).orEmpty().endsWith("/avatar/student3.png") })
        // The header shows the picture in place of the letter.
        assertTrue(AppTestSupport.waitUntil { ChildDeviceTest.frames() && pictures("Xiaoming").isNotEmpty() })
    }
}
