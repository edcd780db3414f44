package app.codec

/** A serializer as the lookup functions hand it out (they are typed `(Any?) -> Any?`). */
typealias ValueSerializer = Any
