/*
 * IllegalArgumentException subtype with message, message-plus-code and message-plus-cause
 * constructors.
 */
package app.serial

open class SerialArgumentException : IllegalArgumentException {
    constructor(msg: String) : super(msg)
    constructor(message: String?, code: Int) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
