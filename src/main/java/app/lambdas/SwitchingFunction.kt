package app.lambdas

import app.lookup.SerializerLookup
import app.serial.PolymorphicSerializer
import app.serialcore.PolymorphicCheck
import kotlin.reflect.KClass

/** Runs one of several small callbacks, chosen by [kind]. */
class SwitchingFunction(@JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        return when (kind) {
            // The serializer of a class, a PolymorphicSerializer for polymorphic classes, else null.
            29 -> {
                val kClass = it as KClass<*>
                SerializerLookup.findSerializer(kClass)
                    ?: if (PolymorphicCheck.isPolymorphic(kClass)) PolymorphicSerializer(kClass) else null
            }
            else -> throw IllegalStateException("unknown kind $kind")
        }
    }
}
