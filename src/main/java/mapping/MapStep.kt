package mapping

/** One mapping step of a flow: turns each collected value into the value passed on. */
typealias MapStep = suspend (Any?) -> Any?
