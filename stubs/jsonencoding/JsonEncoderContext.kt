// Stand-in for firebase-encoders-json's JsonValueObjectEncoderContext (package-private in the served
// library): encodes objects as JSON into a writer, built on JsonDataEncoderBuilder's public API.
package jsonencoding

import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ValueEncoder
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import java.io.Writer

class JsonEncoderContext(
    writer: Writer,
    objectEncoders: Map<Class<*>, ObjectEncoder<*>>,
    valueEncoders: Map<Class<*>, ValueEncoder<*>>,
    fallbackEncoder: ObjectEncoder<Any?>,
    ignoreNullValues: Boolean
) {
    /** The writer the JSON goes to; flushing it pushes the encoded text on. */
    @JvmField
    val jsonWriter: Writer = writer

    @Suppress("UNCHECKED_CAST")
    private val encoder = JsonDataEncoderBuilder().apply {
        for ((type, objectEncoder) in objectEncoders) {
            registerEncoder(type as Class<Any?>, objectEncoder as ObjectEncoder<Any?>)
        }
        for ((type, valueEncoder) in valueEncoders) {
            registerEncoder(type as Class<Any?>, valueEncoder as ValueEncoder<Any?>)
        }
        registerFallbackEncoder(fallbackEncoder as ObjectEncoder<Any>)
        ignoreNullValues(ignoreNullValues)
    }.build()

    /** Encodes [value] as one JSON value. */
    fun add(value: Any): JsonEncoderContext {
        encoder.encode(value, jsonWriter)
        return this
    }

    /** Ends the document: each [add] already closes what it opened, so only the writer is flushed. */
    fun finish() {
        jsonWriter.flush()
    }
}
