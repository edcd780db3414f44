// Stand-in for androidx.compose.material3.tokens.MotionSchemeKeyTokens (internal in the library, R8-renamed): the
// motion-scheme tokens; app.ui.f3_2.l turns a token into its animation spec by name.
package i1

enum class n_2 {
    DefaultSpatial,
    FastSpatial,
    SlowSpatial,
    DefaultEffects,
    FastEffects,
    SlowEffects,
}
