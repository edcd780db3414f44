package jobs

import app.control.LoginMgr
import appserver.AppServer
import com.briteto.parent.login.manager.AppDb
import com.briteto.parent.me.ChildDeviceListActivity
import com.briteto.parent.me.model.UserAppConfigModel
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.briteto.parent.me.viewmodel.Country
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The session and data rules the screens rest on: the stored login, the selected child, the child's tables in the app's database, the region and control-mode rules. */
@RunWith(RobolectricTestRunner::class)
class SessionDataTest {

    /** The app settings singleton starts from this test's (empty) preferences, as in a new process. */
    @Before
    fun freshSettings() {
        AppSettingMgr.instance.setUserAppConfigModel(null)
    }

    /** The child's strategy and setting objects land in the userconfig and ossdata tables; the stored ForceControl setting turns the GENERAL channel's default FREE mode into CONTROL. */
    @Test
    fun childTablesAreStoredAndForceControlDecidesTheMode() {
        AppTestSupport.startApp()
        val phone = "13900139303"
        val child = AppServer.bindChild(AppServer.createAccount(phone, ""), "Xiaoming", "Pixel 8", "Google", "SN$phone")
        AppServer.putObject(AppServer.strategyKey(child), """[{"Mode":"FREE","Switchs":[{"Code":"AllowCamera","Name":"Camera","IsEnabled":true}]}]""")
        val settingVersion = AppServer.putObject(AppServer.settingKey(child), """[{"Mode":"FREE","Setting":[{"Code":"ForceControl","Name":"","IsEnabled":true,"Value":"1"}]}]""")
        AppTestSupport.login(phone)

        assertTrue(AppTestSupport.waitUntil { AppDb.userConfigDao().getUserConfig(child)?.controlModel?.isNotEmpty() == true })
        val config = AppDb.userConfigDao().getUserConfig(child)!!
        assertEquals("CONTROL", config.controlModel)
        assertTrue(config.strategiesString, config.strategies.single { it.mode == "FREE" }.switchs!!.any { it.code == "AllowCamera" })
        assertEquals(settingVersion, AppDb.ossDataDao().getByPath(AppServer.settingKey(child))?.dataVersion)
    }

    /** A mode slot the child is in decides the mode, even when a later slot of the day is listed before it. */
    @Test
    fun theActiveModeSlotDecidesTheMode() {
        AppTestSupport.startApp()
        val phone = "13900139305"
        val child = AppServer.bindChild(AppServer.createAccount(phone, ""), "Xiaoming", "Pixel 8", "Google", "SN$phone")
        AppServer.putObject(AppServer.strategyKey(child), """[{"Mode":"FREE","ModeRanges":[{"IsEnabled":true,"Mode":"CONTROL","UsableTimes":[{"WeekDay":127,"Start":"23:59","End":"24:00"},{"WeekDay":127,"Start":"00:00","End":"24:00"}]}]}]""")
        AppServer.putObject(AppServer.settingKey(child), """[{"Mode":"FREE","Setting":[]}]""")
        AppTestSupport.login(phone)

        assertTrue(AppTestSupport.waitUntil { AppDb.userConfigDao().getUserConfig(child)?.controlModel?.isNotEmpty() == true })
        assertEquals("CONTROL", AppDb.userConfigDao().getUserConfig(child)!!.controlModel)
    }

    /** On login the saved app config is fetched: its theme is taken, the region chosen on this device wins and the merged copy goes back up. */
    @Test
    fun downloadedAppConfigKeepsTheLocalRegion() {
        AppTestSupport.startApp()
        val phone = "13900139304"
        val guard = AppServer.createAccount(phone, "")
        val key = "app-config/$guard.json"
        AppServer.putObject(key, """{"themeSetting":2,"languageValue":"","loginCountryCode":"HK"}""")
        AppSettingMgr.instance.setUserAppConfigModel(UserAppConfigModel().apply { loginCountryCode = Country.CN.countryCode })
        AppTestSupport.login(phone)

        assertTrue(AppTestSupport.waitUntil { AppServer.getObject(key).contains("\"loginCountryCode\":\"${Country.CN.countryCode}\"") })
        val config = AppSettingMgr.instance.getUserAppConfigModel()!!
        assertEquals(2, config.themeSetting)
        assertEquals(Country.CN.countryCode, config.loginCountryCode)
    }

    /** Without a stored region the build flavor (a CN one) decides; a stored region decides otherwise. */
    @Test
    fun emptyRegionFollowsTheFlavor() {
        assertTrue(AppSettingMgr.instance.isCNCountry())
        AppSettingMgr.instance.setUserAppConfigModel(UserAppConfigModel().apply { loginCountryCode = Country.HK.countryCode })
        assertFalse(AppSettingMgr.instance.isCNCountry())
    }
}

/**
 * The session across a restart; each in a class (a JVM) of its own, as the LoginMgr singleton keeps the preferences of
 * the first test's Application.
 */
@RunWith(RobolectricTestRunner::class)
class SessionRestartTest {
    @Test
    fun loginIsKeptAcrossARestartAndClearedOnLogout() {
        AppTestSupport.startApp()
        AppTestSupport.loginWithChild("13900139301")
        assertTrue(AppTestSupport.waitUntil { LoginMgr.instance.selectedBindUser != null })

        val stored = restarted().loginUserModel
        assertEquals(AppServer.userId("13900139301"), stored?.userId)
        assertEquals(LoginMgr.instance.loginUserModel?.token, stored?.token)

        LoginMgr.instance.logout(null, "test")
        assertTrue(AppTestSupport.waitUntil { restarted().loginUserModel?.isLoginUser() != true })
        assertTrue(restarted().bindInfoModel.deviceUserList.isEmpty())
        assertEquals("", restarted().selectBindUserId)
    }
}

@RunWith(RobolectricTestRunner::class)
class SelectedChildTest {
    /** A child picked in the device list stays selected when the bound devices are fetched again and after a restart. */
    @Test
    fun selectedChildIsKept() {
        AppTestSupport.startApp()
        val phone = "13900139302"
        val guard = AppServer.createAccount(phone, "")
        val first = AppServer.bindChild(guard, "Xiaoming", "Pixel 8", "Google", "SN1$phone")
        AppServer.bindChild(guard, "Xiaohong", "Pixel 8", "Google", "SN2$phone")
        AppTestSupport.login(phone)
        assertTrue(AppTestSupport.waitUntil { LoginMgr.instance.bindInfoModel.deviceUserList.size == 2 })

        val list = AppTestSupport.launch(ChildDeviceListActivity::class.java)
        val row = AppTestSupport.waitUntil { rowOf(list, "Xiaoming") != null }
        assertTrue(AppTestSupport.texts(list).toString(), row)
        AppTestSupport.click(rowOf(list, "Xiaoming")!!.btnSelect)
        assertEquals(first, LoginMgr.instance.selectedBindUser?.deviceUserId)

        val refresh = MainScope().launch(Dispatchers.IO) { LoginMgr.instance.refreshBindDevices() }
        assertTrue(AppTestSupport.waitUntil { refresh.isCompleted })
        assertEquals(first, LoginMgr.instance.selectedBindUser?.deviceUserId)
        assertEquals(first, restarted().selectedBindUser?.deviceUserId)
    }

    private fun rowOf(list: ChildDeviceListActivity, name: String) =
        (0 until list.binding.recyclerView.childCount)
            .map { app.ui.binding.ChildDeviceItemBinding.bind(list.binding.recyclerView.getChildAt(it)) }
            .firstOrNull { it.tvName.text.toString() == name }
}

/**
 * A new LoginMgr reading what the last process stored, as the singleton does after a restart: pending writes reach the
 * file and the process's preference cache is dropped (the singleton of this JVM may hold a previous test's copy).
 */
private fun restarted(): LoginMgr {
    Class.forName("android.app.QueuedWork").getMethod("waitToFinish").invoke(null)
    Class.forName("android.app.ContextImpl").getDeclaredField("sSharedPrefsCache").apply { isAccessible = true }.set(null, null)
    return LoginMgr()
}
