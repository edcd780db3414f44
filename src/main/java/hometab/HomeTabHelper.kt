package hometab

/**
 * Whether the home tab itself is opening another page (the membership page), so the security
 * check on resume knows the app did not come back from the background.
 */
object HomeTabHelper {
    @Volatile
    private var opening: Boolean = false

    @JvmStatic
    fun isOpening(): Boolean = opening

    @JvmStatic
    fun setOpening(value: Boolean) {
        opening = value
    }
}
