package app.context.legacy

import android.content.Context
import com.briteto.parent.AppApplication

/** Hands out the application context to code that has no Context of its own. */
object AppContextProvider {
    @JvmStatic
    fun getContext(): Context = AppApplication.instance.applicationContext

    val context: Context
        @JvmName("contextValue") get() = getContext()
}
