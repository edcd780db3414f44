package permission

import interceptor.DefaultPermissionInterceptor

/** One permission request in flight: where its result goes and the interceptor around it. */
class PermissionRequest(
    val callback: PermissionCallback?,
    val interceptor: PermissionInterceptor = DefaultPermissionInterceptor(),
)
