package appcore

import android.content.Context

/** An app instance whose files are kept under its own persistence key. */
interface AppHandle {
    val applicationContext: Context

    /** Throws when the instance was deleted. */
    fun ensureActive()

    fun persistenceKey(): String
}
