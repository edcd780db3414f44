package jobs

import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import appserver.AppServer
import com.yiqicheng.parental.R
import home.HomeFragment
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Job 10: the home tab shows the selected child's card and state; tapping the child's name switches to another child. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun homeTabShowsTheChildAndSwitchesToAnother() {
        AppServer.createAccount("13900139000", "")
        val guard = AppServer.userId("13900139000")
        AppServer.bindChild(guard, "Xiaoming", "Pixel 8", "Google", "SN139001")
        AppServer.bindChild(guard, "Xiaohong", "Mate 60", "Huawei", "SN139002")
        AppTestSupport.login("13900139000")
        val home = AppTestSupport.openHome(RuntimeEnvironment.getApplication().getString(R.string.home_switch_child))
        val fragment = AppTestSupport.fragment<HomeFragment>(home)!!
        val texts = AppTestSupport.texts(home)
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.home_title_device_state)))
        assertTrue(texts.toString(), texts.contains(home.getString(R.string.home_lock_screen)))

        MeTabTest.tap(fragment.binding.bindUserText)
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        val rows = picker.listView
        assertTrue(AppTestSupport.waitUntil { rows.childCount == 2 })
        val other = if (fragment.binding.bindUserText.text.contains("Xiaoming")) "Xiaohong" else "Xiaoming"
        val row = (0 until 2).single { (rows.getChildAt(it) as TextView).text.startsWith(other) }
        // A tap on a shown row is the list's item click.
        AppTestSupport.assertShown(rows.getChildAt(row))
        rows.performItemClick(rows.getChildAt(row), row, rows.getItemIdAtPosition(row))
        assertTrue(AppTestSupport.texts(home).toString(), AppTestSupport.waitUntil {
            fragment.binding.bindUserText.text.contains(other)
        })
    }
}
