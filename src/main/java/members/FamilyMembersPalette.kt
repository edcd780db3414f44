package members

import androidx.compose.ui.graphics.Color

/**
 * Colours of the family-members screen, in constructor order: nine from the theme, then five
 * fixed light/dark accents (accent container, action button, divider, primary-guardian tag).
 */
data class FamilyMembersPalette(
    val background: Color,
    val surface: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val outline: Color,
    val outlineVariant: Color,
    val accent: Color,
    val buttonBackground: Color,
    val buttonContent: Color,
    val accentContainer: Color,
    val actionBackground: Color,
    val divider: Color,
    val primaryTagBackground: Color,
    val primaryTagContent: Color,
) {
    /** Border of outlined buttons. */
    val border: Color get() = outline

    /** Colour of outlined button text. */
    val primary: Color get() = accent
}
