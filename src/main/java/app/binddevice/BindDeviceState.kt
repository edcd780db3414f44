package app.binddevice

/**
 * Colours the bind-device page content draws its texts with (packed Color values, as the
 * composer-level text calls take them): titles, descriptions and the action label.
 */
class BindDeviceState(
    @JvmField val titleColor: Long,
    @JvmField val descColor: Long,
    @JvmField val actionColor: Long,
)
