package http

/** The HTTP method of a request to the app's server. */
enum class HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
}
