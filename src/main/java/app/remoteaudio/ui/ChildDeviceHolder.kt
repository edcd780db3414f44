package app.remoteaudio.ui

import androidx.compose.ui.graphics.Color

/**
 * Colours of the remote audio page: packed Color values (for the hand-driven content) and the
 * Color form the card composables use.
 */
class ChildDeviceHolder(
    @JvmField val textPrimary: Long,
    @JvmField val textSecondary: Long,
    @JvmField val accent: Long,
    @JvmField val divider: Long,
    @JvmField val sheetHeader: Long,
    @JvmField val background: Long,
    @JvmField val error: Long,
) {
    val titleColor: Color get() = Color(textPrimary.toULong())
    val timeColor: Color get() = Color(textSecondary.toULong())
    val buttonColor: Color get() = Color(accent.toULong())
    val dividerColor: Color get() = Color(divider.toULong())
    val errorColor: Color get() = Color(error.toULong())

    companion object {
        private fun argb(value: Long): Long = Color(value).value.toLong()

        @JvmStatic
        fun of(night: Boolean): ChildDeviceHolder = if (night) {
            ChildDeviceHolder(argb(0xFFEEEEEE), argb(0xFF9E9E9E), argb(0xFF4C8DFF), argb(0xFF333333),
                argb(0xFF1E1E1E), argb(0xFF121212), argb(0xFFFF5A5A))
        } else {
            ChildDeviceHolder(argb(0xFF222222), argb(0xFF888888), argb(0xFF2F6BFF), argb(0xFFE5E5E5),
                argb(0xFFFFFFFF), argb(0xFFF5F5F5), argb(0xFFE53935))
        }
    }
}
