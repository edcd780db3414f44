package com.drabelia.mkbase.utils

import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The stored flags the start path reads (intro done, agreement, server addresses) go through this delegate. */
@RunWith(RobolectricTestRunner::class)
class PreferenceDelegateTest {

    private class Screen {
        var pageSelect: Boolean by PreferenceDelegate("pageSelect", false)
        var url: String by PreferenceDelegate("local_api_url", "")
        var ratio: Double by PreferenceDelegate("ratio", 1.5)
    }

    /** A new process each test (Robolectric makes a new application); AppApplication.onCreate hands it to AppUtils. */
    @Before
    fun startApp() {
        AppUtils.application = null
        AppUtils.initApplication(RuntimeEnvironment.getApplication())
    }

    @Test
    fun valuesSurviveANewOwnerAndLandInTheAppsPreferencesFile() {
        assertFalse(Screen().pageSelect)
        Screen().pageSelect = true
        Screen().url = "http://127.0.0.1:8080"
        assertTrue(Screen().pageSelect)
        assertEquals("http://127.0.0.1:8080", Screen().url)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("皆成守护家长端", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("pageSelect", false))
    }

    @Test
    fun doublesAreKeptAsTheirBits() {
        assertEquals(1.5, Screen().ratio, 0.0)
        Screen().ratio = 0.25
        assertEquals(0.25, Screen().ratio, 0.0)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("皆成守护家长端", Context.MODE_PRIVATE)
        assertEquals(0.25.toRawBits(), prefs.getLong("ratio", 0))
    }
}
