package pairing

import sources.ValueSource

/** A value bound to a [ValueSource], read according to its [BindingMode]. */
class Binding(@JvmField val mode: BindingMode, @JvmField val source: ValueSource) {
    private var cached: Any? = null
    private var hasCached = false

    @Synchronized
    fun value(): Any? {
        if (mode == BindingMode.ONCE) {
            if (!hasCached) {
                cached = source.read()
                hasCached = true
            }
            return cached
        }
        return source.read()
    }
}
