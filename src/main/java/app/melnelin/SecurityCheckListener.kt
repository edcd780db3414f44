package app.melnelin

import app.cyreria.MelneLinSnapshot as SettingItem
import com.briteto.parent.melnelin.MelneLinActivity
import com.briteto.parent.me.viewmodel.SecuritySettingManager

class SecurityCheckListener(
    val appName: MelneLinActivity,
    val relationshipOptionsJson: SettingItem
) : SecuritySettingManager.OnCheckListener {
    override fun checkSuccess() {
        val activity = appName
        val item = relationshipOptionsJson
        // The device check is computed once so the coroutine and the state action see the same
        // value for item.
        val isUnsupportedCnDevice = MelneLinActivity.isUnsupportedCnDevice(item)
        val coroutine = SaveSettingsCoroutine(activity, true, isUnsupportedCnDevice, null, 1)
        activity.loadGuardianRelationships(MelneLinStateAction(activity, isUnsupportedCnDevice, item, true), coroutine)
    }

    /**
     * On failure only the message is shown as a toast. No relationships are loaded and no save
     * coroutine is started.
     */
    override fun checkFail(message: String) {
        com.drabelia.mkbase.utils.ToastUtils.show(message)
    }
}
