package authsupport

/** A sign-in step that failed, with the reason as its message. */
class AuthException(message: String) : Exception(message)
