// Stand-in for XXPermissions (not served): hooks around a permission request.
package com.hjq.permissions;

public interface IPermissionInterceptor {
}
