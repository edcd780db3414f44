package app.util

import resources.ResourceUtils

/** The string resource [id] in the language of the screen that holds this object. */
fun Any.stringRes(id: Int): String = ResourceUtils.getFragmentString(this, id)
