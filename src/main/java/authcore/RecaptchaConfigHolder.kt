package authcore

/** The reCAPTCHA configuration of an auth instance and its per-tenant client tasks, guarded by [lock]. */
class RecaptchaConfigHolder(@JvmField val app: Any?) {
    @JvmField
    val lock = Any()

    @JvmField
    var config: Any? = null

    @JvmField
    val clientTasks: HashMap<String, Any?> = HashMap()
}
