package com.briteto.parent.valvano.model

/**
 * What a verified bind code tells about the child device: its user id, the parent account it binds to, the child
 * app package, the device-management base URL and the device the server has on record. registeredDeviceId starts
 * as the server's UDID (or the expected one) and is filled in once a device is matched; verifiedDeviceId is the
 * device the code was checked for (the registered one unless a later check names another).
 */
data class ValvaNoBindCodeInfo(
    val deviceUserId: String,
    val bindEmail: String? = null,
    val packageName: String? = null,
    val mdmBaseUrl: String = "",
    val expectedUdid: String? = null,
    val serverUdid: String? = null,
    val serverModel: String? = null,
    val registeredDeviceId: String? = serverUdid ?: expectedUdid,
    val registeredDeviceModel: String? = serverModel,
    val verifiedDeviceId: String? = registeredDeviceId,
)
