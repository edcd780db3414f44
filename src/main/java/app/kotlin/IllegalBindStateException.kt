package app.kotlin

/** A stored setting holds no value where the screen needs one to bind its widgets. */
class IllegalBindStateException : IllegalStateException("setting has no value to bind")
