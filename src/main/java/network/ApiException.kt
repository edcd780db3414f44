package network

import java.io.IOException

/** The server answered with a business error: [code] and the message of the response body. */
class ApiException(val code: Int, message: String?) : IOException(message)
