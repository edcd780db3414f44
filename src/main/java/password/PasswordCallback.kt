package password

/** Result of the security-password page (set, reset or check). */
interface PasswordCallback {
    fun onFail(statusCode: Int, errMsg: String)

    fun onSuccess()
}
