package app.net

/** A failed network request, with the response when there was one. */
open class NetError(@JvmField val networkResponse: NetResponse? = null, cause: Throwable? = null) : Exception(cause)

class AuthFailure(response: NetResponse?) : NetError(response)

class ClientFailure(response: NetResponse?) : NetError(response)

class ServerFailure(response: NetResponse?) : NetError(response)

class NetworkFailure : NetError()

class TimeoutFailure : NetError()

class ConnectionFailure(cause: Throwable? = null) : NetError(null, cause)
