// Stand-in for androidx.compose.material3.tokens.RadioButtonTokens (internal in the library, R8-renamed): its icon
// size in dp.
package i1

object u_2 {
    /** IconSize, 20 dp. */
    @JvmField val c: Float = 20.0f
}
