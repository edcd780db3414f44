package childunbind

import app.melnelin.PageColors2

/**
 * The unbind screen's colours are the first commit's 11-colour palette PageColors2 (background,
 * item background, primary and secondary text, outline, accent, the unbind button, success,
 * error, warning and disabled); the screen reads them under these names.
 */
typealias UnbindPalette = PageColors2

val UnbindPalette.background: Long get() = page
val UnbindPalette.itemBackground: Long get() = card
val UnbindPalette.textPrimary: Long get() = primary
val UnbindPalette.textSecondary: Long get() = secondary
val UnbindPalette.accent: Long get() = action
val UnbindPalette.error: Long get() = danger
