package app.binddevice

import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import com.briteto.parent.binddevice.BindChildDeviceActivity
import com.yiqicheng.parental.R

/**
 * The label of a button of the bind-device upgrade dialog, as a decompiled (row scope, composer, changed) content
 * lambda: kind 0 the upgrade action (its button opens the membership page), any other kind cancel (its button only
 * hides the dialog).
 */
class BindDeviceDialogContent(
    @JvmField val activity: BindChildDeviceActivity,
    @JvmField val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val label = if (kind == 0) R.string.bind_device_upgrade_action else R.string.word_cancel
        j1.callComposable(composer!!) { Text(stringResource(label)) }
        return Unit
    }
}
