package app.resource

import resources.ResourceUtils

/** The app's string for this string resource id. */
fun Int.toResString(): String = ResourceUtils.getString(this)
