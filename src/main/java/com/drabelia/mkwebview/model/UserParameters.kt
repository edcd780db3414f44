@file:JvmName("UserParameters")

package com.drabelia.mkwebview.model

/** Function form of [String.replaceUserParameter]: fills the ${...} user placeholders of [url]. */
fun replaceUserParameter(url: String): String = url.replaceUserParameter()
