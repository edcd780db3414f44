package valvano

/**
 * The iOS device a bind code was generated for, kept while the restore (DISABLE) dialog is open:
 * the six-digit [bindCode], the device [udid] and the [loginToken] it was generated with.
 */
data class ValvaNoDevice(
    val bindCode: String,
    val udid: String,
    val loginToken: String,
)
