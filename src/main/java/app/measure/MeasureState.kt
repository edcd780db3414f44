package app.measure

/** A measured length in dp, before it is kept inside [DimensionDefaults]. */
class MeasureState(@JvmField var value: Float)

/** The width limits of a dialog, in dp (minimum 280, maximum 560). */
object DimensionDefaults {
    const val min: Float = 280f
    const val max: Float = 560f
}
