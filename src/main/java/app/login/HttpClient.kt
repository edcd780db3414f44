package app.login

/** The server request factory, http.HttpRequests. */
typealias HttpClient = http.HttpRequests
