package app.tasks

/** [value] kept inside [min]..[max]. */
fun clamp(min: Float, max: Float, value: Float): Float = value.coerceIn(min, max)
