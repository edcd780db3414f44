/*
 * Routes clicks on the app settings screen to one action per listener instance, chosen by the
 * actionId fixed at construction. The activity supplies context and strings, while the language
 * list and the current config come from AppSettingMgr.instance. Slow work is handed off rather
 * than done in onClick: the version check runs as a coroutine on Dispatchers.IO, and the chosen
 * language comes back later through a dispatcher callback.
 */
package app.login.check

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import app.melnelin.TaskDispatcher as ActivityCallback
import callbacks.WebPageCallback
import com.briteto.parent.me.AppSettingActivity
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.drabelia.mkbase.utils.ToastUtils
import com.drabelia.mkwebview.MKWebViewActivity
import com.yiqicheng.parental.R
import app.core.ActionDispatcher
import app.ui.common.ListDialogs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.update.AppUpdateManager
import app.update.VersionCheckCoroutine
import resources.ResourceUtils as StringUtils
import app.bootstrap.AppUrls
import app.bootstrap.MkWebBridge

/**
 * Click handlers of AppSettingActivity, selected by actionId.
 */
class AppSettingClickListener(
    val activity: AppSettingActivity,
    val actionId: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val ins = activity
        when (actionId) {
            0 -> {
                ins.onBackPressedSupport()
            }
            1 -> {
                // Language names, with their translation in brackets when there is one
                val list = ArrayList<String>()
                // Labels are built in languageList order, so position i in the dialog matches
                // languageList[i]; a transResId of 0 means no translation, so the label is "A"
                // rather than "A (B)".
                for (language in AppSettingMgr.instance.languageList) {
                    if (language.transResId == 0) {
                        list.add(StringUtils.getString(ins, language.resId))
                    } else {
                        list.add(
                            StringUtils.getString(ins, language.resId) + " (" +
                                    StringUtils.getString(ins, language.transResId) + ")"
                        )
                    }
                }
                val title = StringUtils.getString(ins, R.string.login_please_select_language)
                // indexOfFirst yields -1 when no entry's value equals the current languageValue,
                // so the dialog can open with nothing preselected.
                val selectedIndex = AppSettingMgr.instance.languageList.indexOfFirst {
                    it.value == AppSettingMgr.instance.userAppConfigModel?.languageValue
                }
                ListDialogs.showSingleChoice(ins, title, selectedIndex, list, ActivityCallback(ins, 8))
            }
            2 -> {
                val manager = AppUpdateManager.instance
                val callback = ActionDispatcher(ins, 17)
                // A new MainScope() is created on each click and not kept, so the check is not
                // cancelled with the activity; ActionDispatcher with id 17 receives its outcome.
                MainScope().launch(Dispatchers.IO, block = VersionCheckCoroutine(true, manager, ins, callback, null))
            }
            3 -> {
                // The cast throws if this listener is attached to anything other than a
                // SwitchCompat, or if v is null.
                val button: CompoundButton = v as SwitchCompat
                // CompoundButton toggles itself before its click listener runs, so isChecked is
                // already the new state; the value is stored on AppSettingActivity, not on this
                // listener.
                AppSettingActivity.dashboardEnabled = button.isChecked
                ToastUtils.show(ins.getString(R.string.dashborad_setting) + ins.getString(R.string.word_successful))
            }
            else -> {
                MKWebViewActivity.start(
                    ins,
                    AppUrls.baseUrl() + "About?language=\${language}&isHead=1",
                    MkWebBridge,
                    WebPageCallback(20)
                )
            }
        }
    }
}
