package jobs

import app.bootstrap.AppUrls
import com.briteto.parent.login.MainLoginFragment
import com.briteto.parent.me.AdminActivity
import com.yiqicheng.parental.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 8: the developer page, opened by a long press on the login page's title, switches the API address. */
@RunWith(RobolectricTestRunner::class)
class AdminTest {
    @Test
    fun typedAddressBecomesTheApiAddressAndTheRealOneComesBack() {
        val local = AppTestSupport.startApp()
        val login = AppTestSupport.fragment<MainLoginFragment>(AppTestSupport.openLoginPage())!!
        val title = login.binding.tvTopTitle
        AppTestSupport.assertShown(title)
        title.performLongClick()
        val admin = AppTestSupport.launch<AdminActivity>(AppTestSupport.awaitStarted(AdminActivity::class.java))
        val texts = AppTestSupport.texts(admin)
        assertTrue(texts.toString(), texts.containsAll(listOf(admin.getString(R.string.admin_title), admin.getString(R.string.admin_local_api), AppUrls.getApiUrl())))
        assertTrue(AppUrls.getApiUrl().startsWith(local.trimEnd('/')))

        val binding = admin.binding
        AppTestSupport.click(binding.btnChangeProducthost)
        assertEquals(0, AppUrls.switchApiUrl)
        assertNotEquals(local, AppUrls.getApiUrl())
        assertEquals(AppUrls.getApiUrl(), binding.tvCurrentApi.text.toString())

        binding.etIntranetConfig.setText("http://127.0.0.1:8080")
        AppTestSupport.click(binding.btnIntranetConfig)
        assertEquals(2, AppUrls.switchApiUrl)
        assertEquals("http://127.0.0.1:8080", binding.tvCurrentApi.text.toString())
    }
}
