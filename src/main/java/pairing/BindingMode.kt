package pairing

/** How a binding reads its source: DEFAULT reads on every access, ONCE keeps the first value. */
enum class BindingMode { DEFAULT, ONCE }
