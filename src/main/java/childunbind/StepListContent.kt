package childunbind

import androidx.compose.foundation.lazy.LazyListScope
import child.unbind.UnbindReason
import com.briteto.parent.melnelin.ChildUnbindUninstallActivity
import com.yiqicheng.parental.R
import unbindstate.RenderUiState

/**
 * The unbind screen's list (kind 2 is the only kind): the device header, the assistant steps with an
 * arrow between them, and the warm tip. The steps are: release control on the child's phone (with its
 * release status and a refresh button), remove the other guardians (only while a master guardian still
 * has them) and unbind (with the reason when it is blocked).
 */
class StepListContent(
    private val activity: ChildUnbindUninstallActivity,
    private val state: RenderUiState,
    private val palette: UnbindPalette,
    private val kind: Int,
) : (Any?) -> Any? {

    /** A list item drawn by one of the activity's render functions with the item's composer. */
    private class Item(private val render: (j1.o_2) -> Unit) : (Any?, Any?, Any?) -> Any? {
        override fun invoke(itemScope: Any?, composer: Any?, changed: Any?): Any? {
            render(composer as j1.o_2)
            return Unit
        }
    }

    private fun item(list: LazyListScope, key: Int, render: (j1.o_2) -> Unit) {
        j0.LazyListScopes.f(list, null, r1.b_2(Item(render), true, key), 3)
    }

    fun buildSteps(): List<BindingAssistantInfo> {
        val steps = ArrayList<BindingAssistantInfo>()
        val release = state.releaseStatus
        steps.add(
            BindingAssistantInfo(
                index = 0,
                iconRes = R.drawable.ic_uninstall_done,
                title = activity.getString(R.string.child_unbind_step_release_title),
                description = activity.getString(R.string.uninstall_step_open_child_guide_desc),
                tag = activity.statusText(release),
                tagStatus = release,
                isRequired = true,
                isActive = release != UnbindReleaseStatus.RELEASED,
                actionText = activity.getString(R.string.uninstall_refresh_unbind_state),
                onAction = { refreshFromDevice(activity) },
            )
        )
        if (state.authInfo.status == UnbindReason.SUB_GUARDIANS_REMAIN) {
            steps.add(
                BindingAssistantInfo(
                    index = steps.size,
                    iconRes = R.drawable.ic_uninstall_done,
                    title = activity.getString(R.string.child_unbind_step_guardians_title),
                    description = activity.getString(R.string.child_unbind_step_guardians_desc),
                    isRequired = true,
                    isActive = true,
                    actionText = activity.getString(R.string.child_unbind_step_guardians_action),
                    onAction = { openGuardians(activity, state.device.userId) },
                )
            )
        }
        steps.add(
            BindingAssistantInfo(
                index = steps.size,
                iconRes = R.drawable.ic_uninstall_done,
                title = activity.getString(R.string.child_unbind_step_unbind_title),
                description = activity.getString(R.string.child_unbind_step_unbind_desc),
                details = listOfNotNull(reasonText(activity, state.authInfo.status)),
                isActive = state.authInfo.allowed,
            )
        )
        return steps
    }

    override fun invoke(scope: Any?): Any? {
        val list = scope as LazyListScope
        item(list, -1702154551) { activity.renderDeviceHeader(state, palette, it, 0) }
        buildSteps().forEachIndexed { position, step ->
            if (position > 0) {
                item(list, 1094217745 + position) { activity.renderArrowDown(palette, it, 0) }
            }
            item(list, -524917212 + position) { activity.renderAssistantCard(step, palette, it, 0) }
        }
        item(list, 1466734826) { activity.renderWarmTip(state, palette, it, 0) }
        return Unit
    }
}
