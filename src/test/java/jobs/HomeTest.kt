package jobs

import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Job 10: after login the home tab shows the bound child that the server knows. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Before
    fun server() {
        AppTestSupport.startApp()
    }

    @Test
    fun homeTabShowsTheBoundChild() {
        AppTestSupport.loginWithChild("13900139000")
        AppTestSupport.openHome("Xiaoming")
    }
}
