// Stand-in for kotlinx.serialization's internal `useClassValue` check (R8-renamed `app.serialcore.FeatureFlags`).
package app.serialcore

object FeatureFlags {
    /** True when java.lang.ClassValue exists (not on Android), so the ClassValue-backed caches can be used. */
    @JvmField
    val enabled: Boolean = try {
        Class.forName("java.lang.ClassValue")
        true
    } catch (e: Throwable) {
        false
    }
}
