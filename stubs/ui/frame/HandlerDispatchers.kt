// Stand-in for kotlinx-coroutines-android (R8-renamed copies of HandlerDispatcher / HandlerContext and the
// Android main-dispatcher factory). Each calls the real library API.
@file:Suppress("unused", "FunctionName")

package ui.frame

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.android.asCoroutineDispatcher

/** The real handler-bound dispatcher. */
typealias HandlerDispatcher = kotlinx.coroutines.android.HandlerDispatcher

/** The dispatcher copy that runs on [handler] (the real HandlerContext). */
typealias MainThreadHandler = kotlinx.coroutines.android.HandlerDispatcher

fun HandlerDispatcher(handler: Handler, name: String? = null): kotlinx.coroutines.android.HandlerDispatcher =
    handler.asCoroutineDispatcher(name)

fun MainThreadHandler(handler: Handler, name: String? = null): kotlinx.coroutines.android.HandlerDispatcher =
    handler.asCoroutineDispatcher(name)

/** The Android main-dispatcher factory: a dispatcher on the main looper. */
class MainDispatcherFactory {
    val loadPriority: Int get() = Int.MAX_VALUE / 2

    fun createDispatcher(): kotlinx.coroutines.android.HandlerDispatcher =
        MainThreadHandles.createHandler(Looper.getMainLooper()).asCoroutineDispatcher("Main")

    fun hintOnError(): String = "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used"
}
