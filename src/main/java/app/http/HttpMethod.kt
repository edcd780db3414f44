package app.http

/** The HTTP method of an [HttpRequest]. */
enum class HttpMethod {
    GET,
    POST,
    PUT,
    DELETE,
}
