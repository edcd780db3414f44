package credentials

/** A Kotlin success handler handed to a Play services task listener (called with the result). */
typealias SuccessCallback = (Any?) -> Unit
