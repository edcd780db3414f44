package oaid

/** The open (advertising) id a provider returned; null when it has none. */
class OpenIdResult {
    @JvmField
    var id: String? = null
}
