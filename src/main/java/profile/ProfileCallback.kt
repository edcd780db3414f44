package profile

/** Receives baseline-profile install results: a result code with its detail, and the compressed-profile notice. */
interface ProfileCallback {
    fun onResult(code: Int, content: Any?)

    fun onProfileCompressed()
}
