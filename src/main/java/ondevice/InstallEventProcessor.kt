package ondevice

import appevents.AppEvent

/**
 * On-device processing of install (attribution) events. No on-device model ships with this app,
 * so processing is off and events handed to it are only counted.
 */
class InstallEventProcessor private constructor() {
    @Volatile
    var processedCount: Int = 0
        private set

    @Suppress("UNUSED_PARAMETER")
    @Synchronized
    fun process(applicationId: String, event: AppEvent) {
        processedCount++
    }

    companion object {
        @JvmField
        val INSTANCE = InstallEventProcessor()

        /** Names of the implicit events that are processed. */
        @JvmField
        val eventNames: Set<String> = setOf("fb_mobile_activate_app", "fb_mobile_install")

        @JvmStatic
        fun isEnabled(): Boolean = false
    }
}
