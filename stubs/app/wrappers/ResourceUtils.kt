// Stand-in for kotlinx.serialization's nullable wrapping (R8-renamed `app.wrappers.ResourceUtils`): the serializer
// of the same type that also writes and reads null.
package app.wrappers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable

object ResourceUtils {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun wrap(serializer: Any): KSerializer<Any?> = (serializer as KSerializer<Any>).nullable
}
