package app.http

/** The server request factory, http.HttpRequests. */
typealias HttpClient = http.HttpRequests
