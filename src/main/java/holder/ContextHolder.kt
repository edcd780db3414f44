package holder

/** Holds a context (or any value) handed to a lazily built object. */
class ContextHolder(@JvmField val value: Any?)
