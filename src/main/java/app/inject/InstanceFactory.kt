package app.inject

/** Makes an instance on each call. */
interface InstanceFactory {
    fun get(): Any
}
