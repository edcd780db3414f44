/*
 * Holds the display data for one numbered step: icon, title, description, an optional status whose
 * kind defaults to PENDING, detail lines, and up to two labelled actions with callbacks that may
 * be null.
 */
package app.melnelin

import androidx.annotation.DrawableRes

data class StepUi(
    val key: String,
    val number: Int,
    @DrawableRes val iconRes: Int,
    val title: String,
    val description: String,
    val status: String? = null,
    val statusKind: StepStatusKind = StepStatusKind.PENDING,
    val required: Boolean = false,
    val active: Boolean,
    val details: List<String> = emptyList(),
    val actionText: String? = null,
    val secondaryActionText: String? = null,
    val onAction: (() -> Unit)? = null,
    val onSecondaryAction: (() -> Unit)? = null,
)
