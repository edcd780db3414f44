package app.http

/** Address and method of a request to the app's server; [HttpRequest2] adds headers and form fields. */
class HttpRequest(val url: String, val method: HttpMethod)
