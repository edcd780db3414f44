package callback

/** Marker for objects that serve as callbacks of several kinds, picked by their type code. */
interface CallbackHost
