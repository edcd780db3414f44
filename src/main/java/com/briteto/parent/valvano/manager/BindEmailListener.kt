package com.briteto.parent.valvano.manager

/** Which id identifies the device in a device-management request, and the parameter it is sent under. */
enum class BindEmailListener(val paramName: String) {
    DEVICE_USER_ID("deviceUserId"),
    UDID("udid"),
}
