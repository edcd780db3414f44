package vm

/** The same request factory as http.HttpRequests. */
typealias HttpRequests = http.HttpRequests
