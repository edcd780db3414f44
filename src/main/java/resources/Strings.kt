package resources

/** The string [resId] in the app's current language. */
fun getString(resId: Int): String = ResourceUtils.getString(resId)
