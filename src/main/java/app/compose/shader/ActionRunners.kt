package app.compose.shader

import app.control.LoginMgr
import app.screenshot.callback.VoucherUseDialog
import com.briteto.parent.command.mainhub.HubCommandSender
import com.briteto.parent.command.model.CommandModel
import com.briteto.parent.screenshot.ScreenRecordActivity
import permissions.PermissionType
import app.serial.PolymorphicSerializer as AppPolymorphicSerializer

/**
 * A deferred action chosen by [kind] on [target]:
 * 4: the descriptor of a PolymorphicSerializer (its lazy initializer),
 * 7: opens the purchase page of the remote screen package (ScreenRecordActivity's "buy now"),
 * 16: dismisses a VoucherUseDialog when its activity is destroyed,
 * [PERMISSION]: asks the child's phone to turn on [permission] (the permission dialog's confirm button).
 */
class ActionRunner(@JvmField val target: Any?, @JvmField val kind: Int) : () -> Any? {

    @JvmField
    var permission: PermissionType? = null

    constructor(activity: ScreenRecordActivity, permission: PermissionType) : this(activity, PERMISSION) {
        this.permission = permission
    }

    override fun invoke(): Any? = when (kind) {
        4 -> kotlinx.serialization.PolymorphicSerializer((target as AppPolymorphicSerializer).baseClass).descriptor
        7 -> (target as ScreenRecordActivity).openIncrementPackage()
        16 -> {
            val dialog = target as VoucherUseDialog
            if (dialog.isShowing) dialog.dismiss()
            Unit
        }
        PERMISSION -> {
            // The child's device-state names of these permissions (PermCamera, PermRecordAudio).
            val name = when (permission!!) {
                PermissionType.CAMERA -> "PermCamera"
                PermissionType.MICROPHONE -> "PermRecordAudio"
            }
            HubCommandSender.sendCommand(
                LoginMgr.instance.selectedBindUser,
                CommandModel("PermissionCheckOn", listOf("Applet", name)),
                null
            )
        }
        else -> Unit
    }

    companion object {
        const val PERMISSION = -1
    }
}
