package setting

/** Outcome of saving a setting on the server: success, or a failure code and text. */
interface SettingCallback {
    fun success()

    fun fail(errorCode: Int, errorMsg: String)
}
