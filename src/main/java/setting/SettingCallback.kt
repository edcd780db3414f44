package setting

/** Outcome of saving a setting: success, or fail with the result code and message. */
typealias SettingCallback = control.ResultCallback
