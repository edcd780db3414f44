package app.textunit

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.sp

/** Builds Compose text sizes. */
object TextUnits {
    /**
     * A text size from its unit bits (0 unspecified, 1 shl 32 sp, 2 shl 32 em) and its value.
     */
    @JvmStatic
    fun pack(type: Long, value: Float): TextUnit = when (type) {
        SP -> TextUnit(value, TextUnitType.Sp)
        EM -> TextUnit(value, TextUnitType.Em)
        else -> TextUnit.Unspecified
    }

    /** [value] sp. */
    @JvmStatic
    fun sp(value: Int): TextUnit = value.sp

    private const val SP = 4294967296L
    private const val EM = 8589934592L
}
