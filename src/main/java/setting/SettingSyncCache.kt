package setting

/**
 * Children whose settings change is still waiting for the settings download that confirms it,
 * keyed "onSetSetting" + deviceUserId with the time the change was sent.
 */
object SettingSyncCache {
    /** device.FrequencyLimiter's map: a tag removed here passes its next frequency check. */
    @JvmStatic
    val pending: MutableMap<String, Long> get() = device.FrequencyLimiter.pending
}
