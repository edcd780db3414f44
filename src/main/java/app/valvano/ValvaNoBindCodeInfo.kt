package app.valvano

/**
 * One bound iOS child as the supervision screen lists it: its user id, the name shown, the
 * normalized model and its marketing name, the card number, the device UDID ("" when the MDM state
 * is missing), the child app package, whether the device is supervised, and how it matches the
 * connected device.
 */
data class ValvaNoBindCodeInfo(
    val deviceUserId: String,
    val displayName: String,
    val model: String,
    val marketingName: String,
    val cardNo: String,
    val udid: String,
    val childPackage: String,
    val supervised: Boolean,
    val matchStatus: MatchStatus
)
