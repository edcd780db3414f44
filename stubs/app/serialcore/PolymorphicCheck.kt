// Stand-in for kotlinx.serialization's platform check for polymorphic classes (R8-renamed `app.serialcore.PolymorphicCheck`).
package app.serialcore

import kotlin.reflect.KClass

object PolymorphicCheck {
    /** Interfaces are serialized polymorphically by default. */
    @JvmStatic
    fun isPolymorphic(kClass: KClass<*>): Boolean = kClass.java.isInterface
}
