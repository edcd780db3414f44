/*
 * Finishes asynchronous parent-app flows: saving control settings and re-dispatching a binding's
 * state, generating and applying a six-character bind code for a ValvaNo device, and saving
 * site-blocking rules. refreshSettingsAfterUpdate launches refreshMelneLinAfterUpdate in the
 * caller's scope and logs any failure. generateValvaNoBindCode fetches a code on the IO dispatcher
 * and passes it to applyValvaNoBindResult, which updates the activity's state. runSiteBlockingSave
 * runs a supplied save action and resets the activity's saving flag whatever the outcome.
 */
package app.cyreria

import android.util.Log
import bindrules.DispatchRuleRepository
import com.briteto.parent.valvano.manager.ValvaNoBindCodeManager
import com.briteto.parent.valvano.manager.ValvaNoGeneratedBindCodeResult
import com.briteto.parent.valvano.model.ValvaNoOperation
import com.briteto.parent.valvano.view.ValvaNoActivity
import com.briteto.parent.login.model.BindUserModel
import com.briteto.parent.siteblocking.SiteBlockingActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import valvano.ValvaNoDevice
import valvano.ValvaNoGenerateBindCodeContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.FileLogger
import app.solrador.SiteRuleItemHolder
import com.briteto.parent.login.model.strategy.SettingItem
import app.control.UserDataManager

internal suspend fun refreshMelneLinAfterUpdate(
    manager: MelneLinRepository,
    binding: BindUserModel,
    ruleGroup: String,
    blockedSites: MutableList<SettingItem>,
) {
    // Settings are saved before any dispatch. A selected binding then goes to UserDataManager, and
    // an unselected one is launched through DispatchRuleRepository on the main dispatcher.
    manager.saveControlSettings(binding, ruleGroup, blockedSites)
    if (binding.isSelected) UserDataManager.getInstance().handleState(binding, "child-settings-update")
    else withContext(Dispatchers.Main) { DispatchRuleRepository.launchBindState(binding) }
}

internal fun refreshSettingsAfterUpdate(
    scope: CoroutineScope,
    manager: MelneLinRepository,
    binding: BindUserModel,
    ruleGroup: String,
    blockedSites: MutableList<SettingItem>,
) {
    scope.launch {
        // runCatching turns an exception from the save or the dispatch into a logged failure
        // instead of letting it propagate into the scope.
        runCatching { refreshMelneLinAfterUpdate(manager, binding, ruleGroup, blockedSites) }
            .onFailure {
                val message = "refresh settings after update failed: ${it.message}"
                Log.e("MelneLinManager", message)
                // Also persist the error to the log file in the background.
                FileLogger.scope.launch(Dispatchers.IO) {
                    FileLogger.write("ERROR", "MelneLinManager", message)
                }
            }
    }
}

internal suspend fun generateValvaNoBindCode(
    context: ValvaNoGenerateBindCodeContext,
    selected: ValvaNoOperation,
    login: String,
    deviceUserId: String,
    activity: ValvaNoActivity,
) {
    // For DISABLE, the caller's login and deviceUserId are used. Other operations take both values
    // from the context, with an empty token when the context reports none.
    val loginToken = if (selected == ValvaNoOperation.DISABLE) {
        login
    } else {
        context.loginToken.takeIf { context.hasLoginToken } ?: ""
    }
    val userId = if (selected == ValvaNoOperation.DISABLE) deviceUserId else context.deviceUserId
    val generated = withContext(Dispatchers.IO) {
        ValvaNoBindCodeManager.generateBindCode(context.deviceUdid, loginToken, userId, context.deviceName)
    }
    applyValvaNoBindResult(activity, selected, generated, context, login)
}

internal suspend fun applyValvaNoBindResult(
    activity: ValvaNoActivity,
    selected: ValvaNoOperation,
    generated: ValvaNoGeneratedBindCodeResult,
    context: ValvaNoGenerateBindCodeContext,
    login: String
) {
    // Ignore results for a device that is no longer pending.
    if (activity.deviceInfo.value != context.deviceUdid) return
    // Clearing deviceInfo marks the device as no longer pending, so a later result for the same
    // udid is dropped by the check above.
    activity.deviceInfo.value = null
    activity.ownershipJob = null
    val code = generated.bindCode
    // Any code that is not exactly six characters counts as a failure. For example, a
    // five-character code with a null reason shows the generic failure text, and an unrecognised
    // reason string is shown as it is.
    if (code == null || code.length != 6) {
        val reason = generated.reason
        activity.setDeviceLabel(
            when (reason) {
                null -> activity.getString(R.string.ios_usb_generate_bind_code_failed)
                "empty_login_token" -> activity.getString(R.string.ios_usb_generate_bind_code_login_expired)
                "empty_device_user_id" -> activity.getString(R.string.ios_usb_generate_bind_code_device_missing)
                "invalid_bind_code" -> activity.getString(R.string.ios_usb_generate_bind_code_invalid_response)
                else -> reason
            }
        )
        return
    }
    // Only DISABLE keeps a ValvaNoDevice for the dialog; other operations clear it.
    activity.deviceDialog = if (selected == ValvaNoOperation.DISABLE) ValvaNoDevice(code, context.deviceUdid, login) else null
    activity.setInputText(code)
    activity.setDialogMessage(null)
    activity.setDeviceLabel(null)
    activity.isBusy.value = false
    // The dialog opens only when the UI state allows choosing an operation and one is already
    // chosen.
    if (activity.getUiState().canSelectOperation && activity.getUiState().operation != null) {
        activity.setDialogVisible(true)
    }
}

internal suspend fun runSiteBlockingSave(
    activity: SiteBlockingActivity,
    action: suspend () -> SiteRuleItemHolder,
    success: () -> Unit,
    error: () -> Unit
) {
    // On success, the returned holder replaces ruleGroup and clears loadFailed. On failure, the
    // error callback runs first, then a toast shows the exception message, or the fallback string
    // when the message is null or blank.
    runCatching { action() }.onSuccess {
        activity.ruleGroup.value = it
        activity.loadFailed.value = false
        success()
    }.onFailure {
        error()
        ToastUtils.show(it.message?.takeIf(String::isNotBlank) ?: activity.getString(R.string.strategy_save_failed))
    }
    // This runs after either outcome, so isSaving is always reset.
    activity.isSaving.value = false
}
