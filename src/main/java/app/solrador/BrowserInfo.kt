package app.solrador

import androidx.annotation.StringRes

/** A browser the blocking covers: its label as a string resource, or as plain text when it has none. */
data class BrowserInfo(
    @StringRes val nameRes: Int?,
    val name: String,
)
