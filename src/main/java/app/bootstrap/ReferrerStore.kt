package app.bootstrap

import android.content.Context
import android.content.Intent
import com.briteto.parent.MainActivity

object ReferrerStore {
    /**
     * Each read goes through MainActivity's delegate.
     */
    val installReferrer: String by MainActivity.installReferrerDelegate

    fun startMainActivity(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        context.startActivity(intent)
    }
}
