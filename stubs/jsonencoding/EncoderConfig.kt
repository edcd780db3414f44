// Stand-in for firebase-encoders-json's JsonDataEncoderBuilder state (its fields are private in the
// served library): the registered encoders a JSON encoding context is built from.
package jsonencoding

import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ValueEncoder

class EncoderConfig(
    @JvmField val objectEncoders: Map<Class<*>, ObjectEncoder<*>>,
    @JvmField val valueEncoders: Map<Class<*>, ValueEncoder<*>>,
    @JvmField val fallbackEncoder: ObjectEncoder<Any?>,
    @JvmField val ignoreNullValues: Boolean
) {
    /** What a transport backend holds: the data encoder's configuration. */
    class Holder(@JvmField val config: Any?)
}
