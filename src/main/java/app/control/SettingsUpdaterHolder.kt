package app.control

/** Holds the one SettingsUpdater. */
internal object SettingsUpdaterHolder {
    val holder: SettingsUpdater = SettingsUpdater()
}
