package childunbind

/**
 * The unbind screen's colours as packed Compose colours, in constructor order: background, item
 * background, primary and secondary text, outline, accent, danger (the unbind button), success,
 * error, warning and disabled.
 */
data class UnbindPalette(
    val background: Long,
    val itemBackground: Long,
    val textPrimary: Long,
    val textSecondary: Long,
    val outline: Long,
    val accent: Long,
    val danger: Long,
    val success: Long,
    val error: Long,
    val warning: Long,
    val disabled: Long,
)
