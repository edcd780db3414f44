package app.valvano

/** Whether a bound device is online (it reported in recently) or not. */
enum class BoundDeviceConnection(val online: Boolean) {
    ONLINE(true),
    OFFLINE(false),
}

/**
 * A device bound to the account, as the bound-devices sheet lists it: its UDID, whether the
 * binding is still active, and its connection.
 */
data class BoundDevice(
    val udid: String,
    val active: Boolean,
    val connection: BoundDeviceConnection,
)

/** How the connected device matched the device an operation targets. */
enum class DeviceMatch {
    NOT_MATCHED,
    MATCHED_UDID,
    MATCHED_MODEL,
}
