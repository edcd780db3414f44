package app.holder

/** Marks a [LazyHolder] whose value has not been computed yet. */
object LazyMarker

/** A lazily computed value: [value] holds [LazyMarker] until [getOrCompute] has run once. */
class LazyHolder(private val initializer: () -> Any?) {
    @Volatile
    var value: Any? = LazyMarker
        private set

    fun getOrCompute(): Any? {
        value.takeIf { it !is LazyMarker }?.let { return it }
        return synchronized(this) {
            if (value is LazyMarker) value = initializer()
            value
        }
    }
}
