package app.exceptions

import java.io.IOException

/** The server answered 400 or 5xx in the body; [code] is the body's code. */
class ServerException(message: String?) : IOException(message) {
    var code: Int = -1
}
