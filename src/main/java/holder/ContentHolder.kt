package holder

/**
 * Remembers the current content of a composition slot so later reads see the latest value.
 */
class ContentHolder(@JvmField var content: Any?)
