package app.solrador

import androidx.compose.ui.graphics.Color

/** Colours of the site-blocking screen, resolved once per composition from the theme. */
data class SiteBlockingColors(
    val background: Color,
    val cardBackground: Color,
    val primaryText: Color,
    val secondaryText: Color,
    val outline: Color,
    val outlineVariant: Color,
    val accent: Color,
    val buttonBackground: Color,
    val buttonContent: Color,
    val danger: Color,
    val tipBackground: Color,
    val tipBorder: Color,
    val tipText: Color,
)
