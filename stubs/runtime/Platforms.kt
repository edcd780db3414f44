// Stand-in for RxHttp (not served), under the renamed names its GsonConverter uses: the platform the client runs on
// (Android when android.os.Build is there) and the plugin settings the decrypt step looks up.
package runtime

/** The platform the HTTP client runs on. */
open class RuntimeEnv internal constructor() {
    companion object {
        /** Android when the Android framework classes are present, a plain JVM otherwise. */
        @JvmStatic
        val current: RuntimeEnv by lazy {
            try {
                Class.forName("android.os.Build")
                AndroidEnv()
            } catch (e: ClassNotFoundException) {
                RuntimeEnv()
            }
        }
    }
}

/** The Android platform. */
class AndroidEnv internal constructor() : RuntimeEnv()

/** The plugin settings (client, Gson) the converter's decrypt step reads. */
object DecryptConfig {
    @JvmStatic
    val instance: rxhttp.RxHttpPlugins? get() = rxhttp.RxHttpPlugins
}
