package jobs

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.HuaweiLocationFragment
import app.control.LoginMgr
import appserver.AppServer
import com.briteto.parent.FootPrintActivity
import com.briteto.parent.location.GeofenceListActivity
import com.briteto.parent.location.GeofenceSetActivity
import com.briteto.parent.location.LocationSettingActivity
import com.drabelia.mkwebview.MKWebViewActivity
import com.drabelia.mkbase.utils.DateUtils
import com.yiqicheng.parental.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Jobs 32-34, opened from the location tab's buttons as a paying parent: the day's footprint track (its stay-point
 * markers gone again once back on the track),
 * the geofence list (stored fence, POI search in the editor, delete, a new fence saved), the location upload interval;
 * and an unpaid parent who taps the footprint is sent to membership instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h914dp") // a phone of today's size: a page shows its first rows
class LocationToolsTest {

    @Before
    fun start() {
        AppTestSupport.startApp()
    }

    /**
     * An account with one bound child (what [reported] puts into the server first), logged in, on the
     * location tab (CN index 3); what opening home started is dropped.
     */
    private fun locationTab(phone: String, paid: Boolean, reported: (String) -> Unit = {}): Pair<String, HuaweiLocationFragment> {
        AppServer.createAccount(phone, "")
        val guard = AppServer.userId(phone)
        if (paid) AppServer.setMembership(guard, System.currentTimeMillis() + 30L * 86_400_000L, 0L)
        val child = AppServer.bindChild(guard, "Xiaoming", "Pixel 8", "Google", "SN$phone")
        reported(child)
        AppTestSupport.login(phone)
        val home = AppTestSupport.openHome()
        assertTrue(AppTestSupport.waitUntil { LoginMgr.instance.userInfoModel != null })
        // The location tab of the tab bar.
        AppTestSupport.click(tabView(home, RuntimeEnvironment.getApplication().getString(R.string.tabbar_location)))
        while (AppTestSupport.nextStarted() != null) { /* drop */ }
        return child to home.fragments[3] as HuaweiLocationFragment
    }

    /** The tab bar's view that shows [label] (the tab's clickable root). */
    private fun tabView(home: com.briteto.parent.hometabbar.HomeActivity, label: String): android.view.View {
        fun find(v: android.view.View): android.view.View? {
            if (v is android.widget.TextView && v.isShown && v.text?.toString() == label) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v = find(home.tabLayout())!!
        while (!v.hasOnClickListeners()) v = v.parent as android.view.View
        return v
    }

    private fun row(list: RecyclerView, position: Int) =
        list.findViewHolderForAdapterPosition(position)?.itemView

    @Test
    fun footprintShowsTheDaysTrack() {
        val now = System.currentTimeMillis()
        val (id, tab) = locationTab("13900139032", paid = true)
        // What the child device uploaded today: twelve fixes within 130 m (a stay), then two across Beijing.
        val points = (0 until 12).map { 39.9042 + it * 0.0001 to 116.4074 } + listOf(39.9100 to 116.4100, 39.9200 to 116.4200)
        AppServer.putLocationHistory(id, DateUtils.formatShanghai(LoginMgr.instance.getApiUnixTime(), "yyyyMMdd"),
            points.mapIndexed { i, (lat, lng) ->
                """{"TimeMillis":${now - (points.size - i) * 60_000L},"Latitude":$lat,"Longitude":$lng,"Address":"Beijing $i"}"""
            }.joinToString(",") + ",")

        AppTestSupport.click(tab.binding.footprintLayout)
        val page = AppTestSupport.launch<FootPrintActivity>(AppTestSupport.awaitStarted(FootPrintActivity::class.java))
        // The page loads a moment after the map is ready (a main-thread delay): the looper's clock is moved on.
        assertTrue(AppTestSupport.waitUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); page.trackPolyline != null })
        assertEquals(points, page.trackPolyline!!.points.map { it.latitude to it.longitude })

        // The mode button offers the stay points; once the stay is found, a tap shows it as a numbered marker.
        val mode = page.findViewById<android.widget.TextView>(R.id.tv_fp_type)
        AppTestSupport.assertShown(mode)
        assertEquals(page.getString(R.string.location_staypoints), mode.text.toString())
        assertTrue(AppTestSupport.waitUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); page.tlPointAdapter.data.isNotEmpty() })
        AppTestSupport.click(page.findViewById(R.id.cl_fp_type))
        assertEquals(page.getString(R.string.location_tracking), mode.text.toString())
        assertEquals(listOf("1"), page.cachedItems.map { it.title })
        assertEquals(39.9042, page.cachedItems[0].position.latitude, 1e-6)
        // Back to the track: the stay's marker leaves the map.
        AppTestSupport.click(page.findViewById(R.id.cl_fp_type))
        assertEquals(page.getString(R.string.location_staypoints), mode.text.toString())
        assertTrue(page.huaweiMap!!.markers.map { it.title }.toString(), page.huaweiMap!!.markers.none { it.title == "1" })
    }

    @Test
    fun stayRowCountsItsFixesAndTapMarksTheStay() {
        val now = System.currentTimeMillis()
        val (id, tab) = locationTab("13900139038", paid = true)
        // Twelve fixes of one stay, then one across Beijing.
        val points = (0 until 12).map { 39.9042 + it * 0.0001 to 116.4074 } + listOf(39.9200 to 116.4200)
        AppServer.putLocationHistory(id, DateUtils.formatShanghai(LoginMgr.instance.getApiUnixTime(), "yyyyMMdd"),
            points.mapIndexed { i, (lat, lng) ->
                """{"TimeMillis":${now - (points.size - i) * 60_000L},"Latitude":$lat,"Longitude":$lng,"Address":"Beijing $i"}"""
            }.joinToString(",") + ",")
        AppTestSupport.click(tab.binding.footprintLayout)
        val page = AppTestSupport.launch<FootPrintActivity>(AppTestSupport.awaitStarted(FootPrintActivity::class.java))
        assertTrue(AppTestSupport.waitUntil { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); page.tlPointAdapter.data.isNotEmpty() })
        val mode = page.findViewById<android.view.View>(R.id.cl_fp_type)
        AppTestSupport.click(mode)
        val list = page.findViewById<RecyclerView>(R.id.tlpoint_recyclerView)
        assertTrue(row(list, 0)!!.findViewById<android.widget.TextView>(R.id.tv_info).text.startsWith("共12个定位数据"))
        // Tapping the stay's row marks it, also again after a trip to the track and back.
        AppTestSupport.click(row(list, 0)!!)
        AppTestSupport.click(mode)
        AppTestSupport.click(mode)
        AppTestSupport.click(row(list, 0)!!)
        assertTrue(page.huaweiMap!!.markers.any { it.title == "Beijing 0" })
    }

    @Test
    fun geofenceListSearchAndDelete() {
        AppServer.addPlace("Beijing Zoo", "137 Xizhimenwai St", 39.9422, 116.3395)
        // A fence saved earlier, in the LocationLimit setting of the child's mode (FREE: no mode plan).
        val fence = """[{"id":"f1","TagName":"School","address":"Dongcheng","lat":39.9,"lng":116.4,"radius":300.0}]"""
        val (child, tab) = locationTab("13900139033", paid = true) {
            AppServer.putObject(AppServer.settingKey(it),
                """[{"Mode":"FREE","Setting":[{"Code":"LocationLimit","Name":"geofence","IsEnabled":true,"Value":${com.google.gson.Gson().toJson(fence)}}]}]""")
        }

        AppTestSupport.click(tab.binding.geofencingLayout)
        val list = AppTestSupport.launch<GeofenceListActivity>(AppTestSupport.awaitStarted(GeofenceListActivity::class.java))
        assertTrue(AppTestSupport.texts(list).toString(), AppTestSupport.waitUntil { AppTestSupport.texts(list).contains("School") })

        // Adding opens the editor; its POI search lists the place for the keyword, and picking it names the fence.
        AppTestSupport.click(list.findViewById(R.id.cl_add_geofence))
        val edit = AppTestSupport.launch<GeofenceSetActivity>(AppTestSupport.awaitStarted(GeofenceSetActivity::class.java))
        edit.binding.addressSearchInput.setText("Zoo")
        assertTrue(AppTestSupport.waitUntil { row(edit.binding.searchResultsList, 0) != null })
        AppTestSupport.click(row(edit.binding.searchResultsList, 0)!!)
        assertEquals("Beijing Zoo", edit.binding.nameInput.text.toString())

        // Deleting the stored fence (after the prompt) saves the list without it.
        val rv = list.findViewById<RecyclerView>(R.id.rv_geofence_list)
        AppTestSupport.click(row(rv, 0)!!.findViewById(R.id.iv_delete))
        AppTestSupport.click((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(AppTestSupport.waitUntil { !AppServer.getObject(AppServer.settingKey(child)).orEmpty().contains("School") })
    }

    @Test
    fun newGeofenceIsSavedToTheServer() {
        AppServer.addPlace("Beijing Zoo", "137 Xizhimenwai St", 39.9422, 116.3395)
        val (child, tab) = locationTab("13900139036", paid = true)
        AppTestSupport.click(tab.binding.geofencingLayout)
        val list = AppTestSupport.launch<GeofenceListActivity>(AppTestSupport.awaitStarted(GeofenceListActivity::class.java))
        AppTestSupport.click(list.findViewById(R.id.cl_add_geofence))
        val edit = AppTestSupport.launch<GeofenceSetActivity>(AppTestSupport.awaitStarted(GeofenceSetActivity::class.java))
        edit.binding.addressSearchInput.setText("Zoo")
        assertTrue(AppTestSupport.waitUntil { row(edit.binding.searchResultsList, 0) != null })
        AppTestSupport.click(row(edit.binding.searchResultsList, 0)!!)
        edit.binding.nameInput.setText("Zoo trip")

        // Confirming saves the fence into the child's LocationLimit setting and closes the editor.
        AppTestSupport.click(edit.binding.confirmLayout)
        val setting = { AppServer.getObject(AppServer.settingKey(child)).orEmpty() }
        assertTrue(setting(), AppTestSupport.waitUntil { edit.isFinishing && setting().contains("LocationLimit") && setting().contains("Zoo trip") })
        // At the picked place (the search answer converted to the map's coordinates).
        assertTrue(setting(), setting().contains("\\\"lat\\\":${edit.center!!.latitude}"))
        // The list reads the local copy, which the app re-downloads on the server's hub command (no stand-in): the sync it runs.
        val sync = kotlinx.coroutines.MainScope().launch { app.control.UserDataManager.instance.sync() }
        assertTrue(AppTestSupport.waitUntil(20_000) { sync.isCompleted })
        // Back on the list (the editor closed): it resumes.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(list)
        assertTrue(AppTestSupport.texts(list).toString(), AppTestSupport.waitUntil { AppTestSupport.texts(list).contains("Zoo trip") })
    }

    @Test
    fun uploadIntervalIsSavedToTheServer() {
        val (child, tab) = locationTab("13900139034", paid = true)
        AppTestSupport.click(tab.binding.settingLayout)
        val page = AppTestSupport.launch<LocationSettingActivity>(AppTestSupport.awaitStarted(LocationSettingActivity::class.java))
        assertTrue(page.binding.rbInterval3Min.isChecked)
        assertEquals("5 min", page.binding.rbInterval5Min.text.toString().trim())
        AppTestSupport.click(page.binding.rbInterval5Min)
        assertTrue(AppServer.getObject(AppServer.settingKey(child)).orEmpty(), AppTestSupport.waitUntil {
            AppServer.getObject(AppServer.settingKey(child)).orEmpty().replace(" ", "")
                .let { it.contains("\"Code\":\"LocationUploadInterval\"") && it.contains("\"Value\":\"300\"") }
        })
    }

    @Test
    fun rotateAndTiltGesturesFollowTheirSwitches() {
        val (_, tab) = locationTab("13900139037", paid = true)
        AppTestSupport.click(tab.binding.settingLayout)
        val page = AppTestSupport.launch<LocationSettingActivity>(AppTestSupport.awaitStarted(LocationSettingActivity::class.java))
        val rotate = page.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.sw_RotateGesturesEnabled)
        val tilt = page.findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.sw_isTiltGesturesEnabled)
        assertTrue("gestures start on", rotate.isChecked && tilt.isChecked)
        // Switched off: the location tab's map no longer rotates or tilts.
        AppTestSupport.click(rotate)
        AppTestSupport.click(tilt)
        val ui = tab.huaweiMap!!.uiSettings
        assertTrue(!ui.isRotateGesturesEnabled && !ui.isTiltGesturesEnabled)
        // Switched on again: both gestures are on.
        AppTestSupport.click(rotate)
        AppTestSupport.click(tilt)
        assertTrue(rotate.isChecked && tilt.isChecked && ui.isRotateGesturesEnabled && ui.isTiltGesturesEnabled)
    }

    @Test
    fun unpaidParentIsSentToMembership() {
        val (_, tab) = locationTab("13900139035", paid = false)
        AppTestSupport.click(tab.binding.footprintLayout)
        assertNull("the footprint does not open", AppTestSupport.nextStarted())
        // The renewal prompt's button leads to membership.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        AppTestSupport.click(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(AppTestSupport.awaitStarted(MKWebViewActivity::class.java).getStringExtra("config").orEmpty().contains("subscriber"))
    }
}
