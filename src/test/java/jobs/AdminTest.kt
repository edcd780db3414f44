package jobs

import android.widget.EditText
import app.bootstrap.AppUrls
import com.briteto.parent.me.AdminActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 8: the developer page switches the API address between the real, the test and a typed-in server. */
@RunWith(RobolectricTestRunner::class)
class AdminTest {
    @Test
    fun typedAddressBecomesTheApiAddressAndTheRealOneComesBack() {
        val admin = AppTestSupport.launch(AdminActivity::class.java)
        val binding = admin.binding
        (binding.etIntranetConfig as EditText).setText("http://127.0.0.1:8080")
        AppTestSupport.click(binding.btnIntranetConfig)
        assertEquals(2, AppUrls.switchApiUrl)
        assertEquals("http://127.0.0.1:8080", AppUrls.getApiUrl())

        AppTestSupport.click(binding.btnChangeTesthost)
        assertEquals(1, AppUrls.switchApiUrl)

        AppTestSupport.click(binding.btnChangeProducthost)
        assertEquals(0, AppUrls.switchApiUrl)
        assertNotEquals("http://127.0.0.1:8080", AppUrls.getApiUrl())
        assertEquals(AppUrls.getApiUrl(), binding.tvCurrentApi.text.toString())
    }
}
