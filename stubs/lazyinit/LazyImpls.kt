// Stand-in for the Kotlin standard library's internal Lazy implementations (R8-renamed `lazyinit.*`):
// UNINITIALIZED_VALUE, UnsafeLazyImpl, SafePublicationLazyImpl and SynchronizedLazyImpl.
package lazyinit

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.jvm.functions.Function0

/** Marks a lazy value whose initializer has not run yet. */
class UninitializedValue private constructor() {
    companion object {
        @JvmField
        val INSTANCE = UninitializedValue()
    }
}

/** Lazy value without any locking; the initializer runs on the first read. */
class UnsafeLazy : Lazy<Any?> {
    var initializer: Function0<*>? = null
    private var stored: Any? = UninitializedValue.INSTANCE

    override var value: Any?
        get() {
            if (stored === UninitializedValue.INSTANCE) {
                stored = initializer!!.invoke()
                initializer = null
            }
            return stored
        }
        set(v) {
            stored = v
        }

    override fun isInitialized(): Boolean = stored !== UninitializedValue.INSTANCE

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}

/** Lazy value that may run the initializer on several threads; the first stored result wins. */
class PublicationLazy : Lazy<Any?> {
    @Volatile
    var initializer: Function0<*>? = null

    @Volatile
    @JvmField
    var stored: Any? = UninitializedValue.INSTANCE

    override var value: Any?
        get() {
            val current = stored
            if (current !== UninitializedValue.INSTANCE) return current
            val init = initializer
            if (init != null) {
                val computed = init.invoke()
                if (updater.compareAndSet(this, UninitializedValue.INSTANCE, computed)) {
                    initializer = null
                    return computed
                }
            }
            return stored
        }
        set(v) {
            stored = v
        }

    override fun isInitialized(): Boolean = stored !== UninitializedValue.INSTANCE

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    companion object {
        val updater: AtomicReferenceFieldUpdater<PublicationLazy, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(PublicationLazy::class.java, Any::class.java, "stored")
    }
}

/** Lazy value whose initializer runs once under a lock. */
class SynchronizedLazy(initializer: Function0<*>) :
    Lazy<Any?> by lazy(LazyThreadSafetyMode.SYNCHRONIZED, { initializer.invoke() })
