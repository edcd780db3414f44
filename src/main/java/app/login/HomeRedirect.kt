package app.login

import android.content.Intent
import com.briteto.parent.hometabbar.HomeActivity
import stack.ActivityStack

/** Brings the user to the home screen after a successful login, unless it is already on top. */
object HomeRedirect {
    @JvmField
    val runnable: Runnable = Runnable {
        val top = ActivityStack.getTopActivity() ?: return@Runnable
        if (top is HomeActivity) return@Runnable
        val intent = Intent(top, HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        top.startActivity(intent)
    }
}
