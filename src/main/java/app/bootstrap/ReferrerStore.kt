package app.bootstrap

import android.content.Context
import android.content.Intent
import com.briteto.parent.MainActivity
import kotlin.reflect.KProperty

object ReferrerStore {
    /**
     * Each read goes through MainActivity's delegate.
     */
    val installReferrer: String by MainActivity.installReferrerKey

    /**
     * The stored attribution properties, in the order the callers index them: install referrer,
     * referrer response, AF status, AF media source, AF conversion data.
     */
    val properties: Array<KProperty<*>> = arrayOf(
        ReferrerStore::installReferrer,
        MainActivity.Companion::responseReferrer,
        MainActivity.Companion::afStatus,
        MainActivity.Companion::afMediaSource,
        MainActivity.Companion::afConversionData,
    )

    /** The stored install referrer, read afresh. */
    @JvmName("readInstallReferrer")
    fun getInstallReferrer(): String = installReferrer

    fun startMainActivity(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        context.startActivity(intent)
    }
}
