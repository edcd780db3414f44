/*
 * Builds, on first use of this object, a dispatcher that runs work on the Android main thread by
 * wrapping a handler on the main looper in a HandlerDispatcher. A factory must be present first,
 * and any failure escapes as an exception from initialization.
 */
package coroutine.support

import android.os.Looper
import ui.frame.HandlerDispatcher
import ui.frame.MainDispatcherFactory
import ui.frame.MainThreadHandles

import java.util.ServiceConfigurationError

object MainDispatcherLoader {
    // Picks the dispatcher factory and binds a dispatcher to the main looper
    @JvmField
    val mainDispatcher: HandlerDispatcher = run {
        val fastServiceLoader = try {
            System.getProperty("kotlinx.coroutines.fast.service.loader")
        } catch (e: SecurityException) {
            null
        }
        fastServiceLoader?.toBoolean()
        // A throw while listing factories is rethrown as ServiceConfigurationError with the same
        // message and cause.
        val factories = try {
            arrayOf(MainDispatcherFactory()).asList().iterator()
        } catch (e: Throwable) {
            throw ServiceConfigurationError(e.message, e)
        }.asSequence().toList()
        // Only the presence of a factory is checked; the factory itself is not used to build the
        // dispatcher.
        factories.firstOrNull()
            ?: throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
        val mainLooper = Looper.getMainLooper()
            ?: throw IllegalStateException("The main looper is not available")
        val mainDispatcher = HandlerDispatcher(MainThreadHandles.createHandler(mainLooper))
        mainDispatcher
    }

}
