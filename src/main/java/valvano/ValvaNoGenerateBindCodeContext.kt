package valvano

/** What generating a bind code for a connected iOS device needs to know about it. */
data class ValvaNoGenerateBindCodeContext(
    val deviceUdid: String,
    val deviceName: String,
    val deviceUserId: String,
    val loginToken: String,
) {
    val hasLoginToken: Boolean
        get() = loginToken.isNotBlank()
}
