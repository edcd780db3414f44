package app.service

/** Limits of a service. */
class ServiceConfig(@JvmField val maxStorageBytes: Long, @JvmField val maxAgeMs: Long) {
    companion object {
        @JvmField
        val DEFAULT = ServiceConfig(10L * 1024 * 1024, 7L * 24 * 60 * 60 * 1000)
    }
}
