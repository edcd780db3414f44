// Stand-in for ImageVector.Builder and the vector defaults under these names (written once as i2.d_2).
package vector

/** ImageVector.Builder. */
typealias VectorIconBuilder = i2.d_2

object VectorDefaults {
    /** The default path fill type (PathFillType.NonZero). */
    @JvmField val DEFAULT_FILL: Int = 0
}
