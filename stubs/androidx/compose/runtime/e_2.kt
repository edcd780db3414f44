// Stand-in for androidx.compose.runtime.ProvidableCompositionLocal under its R8-renamed name: wraps the real
// composition local; a(value) is `provides`.
package androidx.compose.runtime

class e_2(@JvmField val real: ProvidableCompositionLocal<Any?>) {
    /** local provides value. */
    fun a(value: Any?): ProvidedValue<Any?> = real provides value
}
