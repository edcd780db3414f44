package app.auth

/** Answer of a one-tap token request: [onError] gets the raw reply, [onIdle] is called when nothing came. */
interface TokenListener {
    fun onIdle()

    fun onError(response: String)
}
