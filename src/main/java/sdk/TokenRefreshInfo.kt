package sdk

/** How an access token is refreshed: the grant type sent and the graph path it goes to. */
interface TokenRefreshInfo {
    fun grantType(): String

    fun graphPath(): String
}
