/*
 * A Compose Density whose sp values go through a ScaleConverter: toSp stores the scaled value, and
 * toPx reverses that scaling before multiplying by density.
 */
package app.unit

import app.support.ScaleConverter
import app.textunit.TextUnits
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: ScaleConverter
) : Density {

    // 4294967296L is the raw Sp unit type.
    override fun Float.toSp(): TextUnit = TextUnits.pack(4294967296L, converter.toScaled(this))

    override fun TextUnit.toPx(): Float =
        when(this.type) {
            // Any unit other than Sp throws IllegalStateException through error().
            TextUnitType.Sp -> converter.toUnscaled(this.value) * density
            else -> error("Only Sp can convert to Px")
        }
}
