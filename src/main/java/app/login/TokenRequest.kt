package app.login

/** One token request and the result its listener fills in. */
class TokenRequest {
    @JvmField
    val result = Result()

    class Result {
        @JvmField var token: String? = null
        @JvmField var resultCode: String? = null
        @JvmField var authType: String? = null
        @JvmField var channelType: String? = null
        @JvmField var status: Int = 0
        @JvmField var timestamp: Long = 0L
    }
}
