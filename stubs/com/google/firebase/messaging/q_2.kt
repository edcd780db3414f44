// Stand-in for firebase-messaging's R8-renamed protobuf encoder holder: a.h writes an object (a
// MessagingClientEventExtension) as protobuf with the real ProtoEncoderDoNotUse.
package com.google.firebase.messaging

import java.io.OutputStream

object q_2 {
    @JvmField
    val a = Encoder()

    class Encoder {
        @Throws(java.io.IOException::class)
        fun h(value: Any, out: OutputStream) = ProtoEncoderDoNotUse.encode(value, out)
    }
}
