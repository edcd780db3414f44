package interceptor

import permission.PermissionInterceptor

/** The interceptor used when a request names none: results go straight to the request's callback. */
class DefaultPermissionInterceptor : PermissionInterceptor
