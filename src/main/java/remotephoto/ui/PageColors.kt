package remotephoto.ui

/** Colours (packed ARGB as Compose Color values) of the remote photo and remote audio pages. */
data class PageColors(
    val textPrimary: Long,
    val textSecondary: Long,
    val accent: Long,
    val divider: Long,
    val gapColor: Long,
    val sheetColor: Long,
) {
    companion object {
        private fun argb(value: Long): Long = androidx.compose.ui.graphics.Color(value).value.toLong()

        @JvmStatic
        fun of(night: Boolean): PageColors = if (night) {
            PageColors(argb(0xFFEEEEEE), argb(0xFF9E9E9E), argb(0xFF4C8DFF), argb(0xFF333333), argb(0xFF121212), argb(0xFF1E1E1E))
        } else {
            PageColors(argb(0xFF222222), argb(0xFF888888), argb(0xFF2F6BFF), argb(0xFFE5E5E5), argb(0xFFF5F5F5), argb(0xFFFFFFFF))
        }
    }
}
