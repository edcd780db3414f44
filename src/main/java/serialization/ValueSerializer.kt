package serialization

/** A serializer made for a class and its type arguments. */
interface ValueSerializer
