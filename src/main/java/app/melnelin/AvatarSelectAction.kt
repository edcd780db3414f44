package app.melnelin

import com.briteto.parent.melnelin.MelneLinActivity

/**
 * Click on avatar cell [index] of the avatar grid: it becomes the selected avatar (the one that gets the check
 * badge). [tag] 0 is the cell, 1 the avatar picture inside it; both select the same cell.
 */
class AvatarSelectAction(
    @JvmField val activity: MelneLinActivity,
    @JvmField val index: Int,
    @JvmField val tag: Int,
) : Function0<Unit> {
    override fun invoke() {
        activity.ageSelectionIndex.intValue = index
    }
}
