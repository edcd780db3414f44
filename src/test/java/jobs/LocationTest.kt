package jobs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.bootstrap.HuaweiLocationFragment
import appserver.AppServer
import com.briteto.parent.hometabbar.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import com.yiqicheng.parental.R

/** Job 31: the location tab puts the child's last reported location on the map, with the child's name. */
@RunWith(RobolectricTestRunner::class)
class LocationTest {
    private val phone = "13900139031"

    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun locationTabShowsTheChildOnTheMap() {
        // The map is a paid function: the test makes the account a member.
        val child = AppTestSupport.loginWithChild(phone, paid = true)
        // What the child device reported last.
        AppServer.putRealtimeLocation(
            child,
            """{"UserId":"$child","DeviceId":"${AppServer.childDeviceId(child)}","Latitude":39.9042,"Longitude":116.4074,""" +
                """"TimeMillis":${System.currentTimeMillis()},"Address":"Dongcheng, Beijing"}"""
        )
        val home = AppTestSupport.openHome()
        // The location tab of the tab bar.
        AppTestSupport.click(tabView(home, RuntimeEnvironment.getApplication().getString(R.string.tabbar_location)))
        val page = home.fragments[3] as HuaweiLocationFragment
        assertTrue(
            "marker: ${page.nameMarker?.title}, title: ${page.binding.deviceNameText.text}",
            AppTestSupport.waitUntil { page.nameMarker?.title == "Xiaoming" }
        )
        assertEquals(39.9042, page.nameMarker!!.position.latitude, 1e-6)
        assertEquals(116.4074, page.nameMarker!!.position.longitude, 1e-6)
        AppTestSupport.assertShown(page.binding.deviceNameText)
        assertTrue(page.binding.deviceNameText.text.toString().startsWith("Xiaoming"))
    }

    /** The tab bar's view that shows [label] (the tab's clickable root). */
    private fun tabView(home: HomeActivity, label: String): View {
        fun find(v: View): View? {
            if (v is TextView && v.isShown && v.text?.toString() == label) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v = find(home.tabLayout())!!
        while (!v.hasOnClickListeners()) v = v.parent as View
        return v
    }
}
