package app.exceptions

import java.io.IOException

/** The server answered with an error code other than 400/5xx; [code] is the body's code. */
class ApiException2(message: String?) : IOException(message) {
    var code: Int = -1
}
