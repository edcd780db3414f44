package setting

/**
 * Children whose settings change is still waiting for the settings download that confirms it,
 * keyed "onSetSetting" + deviceUserId with the time the change was sent.
 */
object SettingSyncCache {
    @JvmStatic
    val pending: MutableMap<String, Long> = java.util.concurrent.ConcurrentHashMap()
}
