package childunbind

import androidx.annotation.DrawableRes

/**
 * One step card of the unbind assistant. Step 0 shows [iconRes], the others their number; [tag] (with
 * [tagStatus]) and [actionText] are optional, and [onAction] runs when the step's button is tapped.
 */
data class BindingAssistantInfo(
    val index: Int,
    @DrawableRes val iconRes: Int,
    val title: String,
    val description: String,
    val details: List<String> = emptyList(),
    val tag: String? = null,
    val tagStatus: UnbindReleaseStatus = UnbindReleaseStatus.PENDING,
    val isRequired: Boolean = false,
    val isActive: Boolean,
    val actionText: String? = null,
    val onAction: (() -> Unit)? = null,
)
