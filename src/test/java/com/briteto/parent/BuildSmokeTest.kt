package com.briteto.parent

import org.robolectric.RuntimeEnvironment
import com.yiqicheng.parental.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BuildSmokeTest {
    @Test
    fun appResourcesLoad() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("com.briteto.parent", app.packageName)
        assertEquals("Parent", app.getString(R.string.app_name))
    }
}
