package jobs

import app.bootstrap.HuaweiLocationFragment
import appserver.AppServer
import com.briteto.parent.hometabbar.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        val home = AppTestSupport.launch(HomeActivity::class.java)
        home.tabLayout().switchTab(3)
        val page = home.fragments[3] as HuaweiLocationFragment
        assertTrue(
            "marker: ${page.nameMarker?.title}, title: ${page.binding.deviceNameText.text}",
            AppTestSupport.waitUntil { page.nameMarker?.title == "Xiaoming" }
        )
        assertEquals(39.9042, page.nameMarker!!.position.latitude, 1e-6)
        assertEquals(116.4074, page.nameMarker!!.position.longitude, 1e-6)
        assertTrue(page.binding.deviceNameText.text.toString().startsWith("Xiaoming"))
    }
}
