/*
 * Handles two kinds of result on the login page: the completion of a Firebase email-link sign-in,
 * and a pick from a country or language list. A successful sign-in copies the user's email into
 * the email field. It then passes the email and uid to loginWithThirdParty with mode 3 and the
 * label "EmailLink". A failure is written to logcat, recorded through a BackgroundJob and shown as
 * a toast. List picks either store the chosen country code in the user app config or apply a
 * language choice, depending on action.
 */
package app.login

import app.activity.actions.BackgroundJob
import android.net.Uri
import android.util.Log
import callbacks.ListCallback
import com.briteto.parent.login.OverseasLoginFragment
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import coroutines.DispatcherPool as CoroutineDispatchers
import coroutines.CoroutineLauncher
import log.LogUtils
import resources.ResourceUtils
import logging.LogFormatter

/**
 * action only matters for onSelect. onComplete handles every task the same way.
 */
class LoginResultListener(val loginPage: OverseasLoginFragment, val action: Int)
    : OnCompleteListener<AuthResult>, ListCallback {

    override fun onComplete(task: Task<AuthResult>) {
        val TAG = loginPage.logTag
        if (task.isSuccessful) {
            LogUtils.debug(TAG, "Successfully signed in with email link!")
            val result = task.result
            val user = result?.user
            loginPage.binding.inEmail.setText(user?.email)
            //获取用户信息
            val uid = user?.uid
            val displayName = user?.displayName
            val photoUrl: Uri? = user?.photoUrl
            val email = user?.email
            LogUtils.info(
                TAG,
                "EmailLink登录成功 uid =" + uid + ",displayName = " + displayName + ",photoUrl = " + photoUrl + ",email = " + email
            )
            // A null user turns both values into empty strings, and loginWithThirdParty is still
            // called with them.
            val mail = user?.email ?: ""
            val userId = user?.uid ?: ""
            loginPage.loginWithThirdParty(3, mail, "EmailLink", userId, "", "", "", "", "")
        } else {
            val errMsg = "Error signing in with email link " + task.exception
            Log.e(TAG, errMsg)
            // Besides the logcat line, the same message goes to a BackgroundJob launched on the
            // background dispatcher.
            CoroutineLauncher.launch(
                LogFormatter.logScope(TAG, "tag", errMsg, "msg"),
                CoroutineDispatchers.background,
                BackgroundJob("ERROR", TAG, errMsg, null, 8), 2
            )
            ToastUtils.show(task.exception?.localizedMessage)
        }
    }

    override fun onSelect(index: Int, countryCode: String?) {
        when(action){
            1 -> {
                val userConfigModel =
                    AppSettingMgr.instance.userAppConfigModel
                // index must lie within countryList. If userConfigModel is null, the code is
                // dropped, but the update, the toast and the live data change still run.
                userConfigModel?.loginCountryCode =
                AppSettingMgr.instance.countryList[index].countryCode
                AppSettingMgr.instance.updateUserAppConfigModel(
                    null
                )
                ToastUtils.show(
                    ResourceUtils.getString(loginPage, R.string.login_success_switch_tip)
                )
                // Setting value directly on LiveData requires the main thread, so onSelect must be
                // called there.
                AppSettingMgr.instance.ipCountryLiveData.value =
                    true
            }
            2 -> {
                OverseasLoginFragment.applyLanguageSelection(loginPage, index)
            }
            else -> {
                // The default branch repeats action 1 step for step.
                val userConfigModel =
                    AppSettingMgr.instance.userAppConfigModel
                userConfigModel?.loginCountryCode =
                AppSettingMgr.instance.countryList[index].countryCode
                AppSettingMgr.instance.updateUserAppConfigModel(
                    null
                )
                ToastUtils.show(
                    ResourceUtils.getString(loginPage, R.string.login_success_switch_tip)
                )
                AppSettingMgr.instance.ipCountryLiveData.value =
                    true
            }
        }
    }
}
