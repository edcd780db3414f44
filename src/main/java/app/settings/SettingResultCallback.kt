package app.settings

import com.briteto.parent.replay.ReplayActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R

/**
 * The failed save of the replay page's auto-open setting: the switch goes back to [previous] and the
 * failure shows.
 */
class SettingResultCallback(private val activity: ReplayActivity, private val previous: Boolean) : Function0<Unit> {
    override fun invoke() {
        activity.updateSettings(activity.getSettings().copy(autoOpenMediaService = previous, saving = false))
        ToastUtils.show(activity.getString(R.string.replay_setting_failed))
    }
}
