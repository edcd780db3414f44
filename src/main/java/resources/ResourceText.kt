package resources

/** Strings looked up through an owner (activity, fragment, view ...), as ResourceUtils does. */
object ResourceText {
    @JvmStatic
    fun get(owner: Any?, resId: Int): String = ResourceUtils.getString(owner, resId)

    @JvmStatic
    fun getString(owner: Any?, resId: Int): String = ResourceUtils.getString(owner, resId)
}
