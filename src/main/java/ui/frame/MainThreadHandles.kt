/*
 * Builds async Handlers, whose messages are not held behind sync barriers. On API 28 and up it
 * reflectively calls Handler.createAsync. Below 28 it uses the hidden (Looper, Callback, boolean)
 * constructor with true, or a plain Handler if that constructor is absent. The main-looper
 * instance becomes null if creation fails.
 */
package ui.frame

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import java.lang.reflect.Constructor

@Suppress("DEPRECATION" )
object MainThreadHandles {

    @Volatile
    private var choreographer: Choreographer? = null
    private  val main: MainThreadHandler? = runCatching {  MainThreadHandler(handler = createHandler(Looper.getMainLooper())) }.getOrNull()

    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT < 28 ) { val constructor: Constructor<Handler>
        try {
            constructor = Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
        } catch ( e: NoSuchMethodException) {
            return  Handler(looper)
        }
            return constructor.newInstance(looper, null, true)

        }else{
            return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
        }

    }

    const val zero = 0x00000
}
