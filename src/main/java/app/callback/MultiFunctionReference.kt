/*
 * Dispatches one-argument callbacks from several screens and UI library nodes through a single
 * Kotlin function-reference type, and an integer index fixed at construction selects the
 * behaviour. Each branch casts the bound receiver to the screen or node that index expects, and
 * casts the argument to that branch's input type, so a receiver that does not fit its index fails
 * with a ClassCastException when invoked. The screen branches mostly read the activity's current
 * state, update observable values and then start a request or coroutine. The library branches
 * forward to LibraryReferences. The companion supplies the owner, name and signature reported for
 * each index.
 */
package app.callback

import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.lifecycleScope
import app.control.LoginMgr
import app.cyreria.generateValvaNoBindCode
import app.iosbind.hasExactUdidMatch as anyConnectedUdidMatches
import app.iosbind.hasLooseUdidMatch as anyUdidMatches
import app.iosbind.matchBoundDevice
import app.replay.ReplayAction as ReplayCallback
import app.replay.ReplaySettings as ReplayUiState
import app.settings.SettingResultCallback
import app.solrador.SiteRuleItemHolder as SiteBlockingState
import app.valvano.MatchStatus
import app.valvano.ValvaNoBindCodeInfo as BoundIosDeviceInfo
import com.briteto.parent.valvano.model.ValvaNoConnectionStatus
import com.briteto.parent.valvano.model.ValvaNoOperation
import com.briteto.parent.valvano.model.ValvaNoUiState
import com.briteto.parent.valvano.model.normalizedModelName
import com.briteto.parent.valvano.view.ValvaNoActivity
import com.briteto.parent.login.model.UserInfoModel
import com.briteto.parent.login.model.strategy.SettingItem
import com.briteto.parent.me.PersonalInfoActivity
import com.briteto.parent.replay.ReplayActivity
import com.briteto.parent.siteblocking.SiteBlockingActivity
import com.yiqicheng.parental.R
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.launch
import valvano.ValvaNoGenerateBindCodeContext

/**
 * Bound function reference that runs one of several callbacks, chosen by [index].
 */
class MultiFunctionReference(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val index: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), (Any?) -> Any? {

    /**
     * Callers use this secondary constructor. Arity is always 1 and flags are always 0, and the
     * owner, name and signature come from the companion. Only indices 7 and 9 carry their own
     * metadata; every other index reports ValvaNoActivity.selectOperation.
     */
    constructor(boundReceiver: Any?, index: Int) : this(
        1,
        boundReceiver,
        ownerOf(index),
        nameOf(index),
        signatureOf(index),
        0,
        index,
    )

    /**
     * Returns Unit for every index except 4, which returns the library's key-handling result. An
     * index outside 0 to 9 falls through to the addFilter branch instead of failing.
     */
    override fun invoke(arg: Any?): Any? {
        return when (index) {
            0 -> {
                // AbstractClickableNode::onFocusChange, the served foundation's own reference.
                LibraryReferences.onFocusChange(this.receiver, arg as Boolean)
                Unit
            }

            1 -> {
                // The model may be null and is passed through unchanged, so bindUserInfo decides
                // what an absent profile shows.
                val model = arg as UserInfoModel?
                val activity = this.receiver as PersonalInfoActivity
                activity.bindUserInfo(model)
                Unit
            }

            2 -> {
                // Per invokeOnCompletion, the cause is null when the job finished normally.
                val error = arg as Throwable?
                // JobNode::invoke, the handler kotlinx.coroutines' invokeOnCompletion registers.
                LibraryReferences.invokeJobNode(this.receiver, error)
                Unit
            }

            3 -> {
                val enabled = arg as Boolean
                val activity = this.receiver as ReplayActivity
                // While the screen is loading, the toggle is ignored entirely: there is no state
                // change and no request.
                if (!activity.currentState().isLoading) {
                    // This is read before updateState so the result callback gets the value from
                    // before the toggle. For example, previous is true when the user switches the
                    // option to false.
                    val previous = activity.currentState().autoOpenMediaService
                    activity.updateState(
                        ReplayUiState.copyWithDefaults(
                            activity.currentState(), null, null, null, false, false, false, enabled, 0, false,
                            true, null, 6015,
                        )
                    )
                    // The setting's value is sent as text, so enabled becomes "true" or "false"
                    // under the code KeyframeAutoOpenMediaService.
                    val item = SettingItem()
                    item.name = "\u622a\u5c4f\u670d\u52a1\u672a\u542f\u52a8\u65f6\u5f3a\u5236\u5f00\u542f"
                    item.code = "KeyframeAutoOpenMediaService"
                    item.isEnabled = true
                    item.value = enabled.toString()
                    activity.submitSetting(
                        item,
                        ReplayCallback(activity, 16),
                        SettingResultCallback(activity, previous),
                    )
                }
                Unit
            }

            4 -> {
                // TextFieldKeyInput::process, the served foundation's own reference: whether the key
                // event was handled.
                LibraryReferences.processKey(this.receiver, (arg as androidx.compose.ui.input.key.KeyEvent).nativeKeyEvent)
            }

            5 -> {
                val state = arg as ValvaNoUiState
                val activity = this.receiver as ValvaNoActivity
                // backPending is cleared only when no device operation is running; while one is in
                // progress it keeps its current value.
                if (!state.isDeviceOperationInProgress) {
                    activity.backPending.value = false
                }
                // Searching, not-connected and detached all count as no device. In each case the
                // bound-device list's busy flag and the bind-code flows are cleared before the new
                // state is published.
                if (state.status == ValvaNoConnectionStatus.SEARCHING ||
                    state.status == ValvaNoConnectionStatus.NOT_CONNECTED ||
                    state.status == ValvaNoConnectionStatus.DETACHED
                ) {
                    activity.isBusy.value = false
                    activity.cancelMatchFlow()
                }
                activity.handleConnectionStateChanged(state)
                Unit
            }

            6 -> {
                val operation = arg as ValvaNoOperation
                val activity = this.receiver as ValvaNoActivity
                val controller = activity.connectionController
                // The event name is "select_" followed by the operation's string form, and it is
                // logged whether or not the switch below happens.
                controller.logEvent("select_$operation")
                if (controller.connection != null) {
                    val device = controller.connectedSummary
                    if (device != null) {
                        val uniqueDeviceId = device.uniqueDeviceId
                        // The controller is switched to the selected operation only when the USB link
                        // is open and the device has a non-blank unique ID. Switching also clears
                        // the previous preflight result, message and bind code.
                        if (!uniqueDeviceId.isNullOrBlank()) {
                            // These controller fields are reset before publishState is called, so
                            // whatever it publishes is computed after the reset.
                            controller.queuedOperation = operation
                            controller.preflightResult = null
                            controller.lastMessage = null
                            controller.bindCodeInfo = null
                            controller.publishState(ValvaNoConnectionStatus.SERVICE_READY, device)
                        }
                    }
                }
                // The dialog opens based on the activity's UI state, not on whether the controller
                // was switched above. It opens only when that state is SERVICE_READY for this same
                // operation and the bound-device list is not busy. Before showing the dialog, the
                // input text, message, device info, pending flag and hint are reset.
                if (activity.getUiState().status == ValvaNoConnectionStatus.SERVICE_READY &&
                    activity.getUiState().operation == operation &&
                    !activity.isBusy.value
                ) {
                    activity.deviceDialog = null
                    activity.setInputText("")
                    activity.setDialogMessage(null)
                    activity.deviceInfo.value = null
                    activity.setOperationPending(false)
                    activity.setHintVisible(false)
                    activity.setDialogVisible(true)
                }
                Unit
            }

            7 -> {
                val info = arg as BoundIosDeviceInfo
                val activity = this.receiver as ValvaNoActivity
                val state = activity.getUiState()
                // deviceInfo holds the identifier that a bind code is being generated for. Null
                // means no generation is in flight, and the guard below relies on that.
                val generatingDeviceId = activity.deviceInfo
                val boundDevices = activity.stepState.value.filterIsInstance<BoundIosDeviceInfo>()
                val operation = state.operation
                // With no connected device, both values are empty strings, so connected and known
                // are computed against an empty ID.
                val uniqueDeviceId = activity.getUiState().device?.uniqueDeviceId ?: ""
                val modelName = activity.getUiState().device?.normalizedModelName() ?: ""
                val connected = anyConnectedUdidMatches(boundDevices, uniqueDeviceId)
                val known = anyUdidMatches(boundDevices, uniqueDeviceId)
                val active = info.supervised
                // A child whose iPhone the MDM state names no UDID for yet (never supervised, matched by its model)
                // gets its code for the connected iPhone.
                val identifier = info.udid.ifBlank { uniqueDeviceId }
                // A NOT_MATCHED result only shows the mismatch label; any other result may start
                // generation. For example, a blank info.udid with connected ID "A1" gives
                // identifier "A1". If both are blank, the identifier is empty and nothing is
                // started.
                if (matchBoundDevice(
                        operation, uniqueDeviceId, modelName, connected, known, active, info.udid,
                        info.model,
                    ) == MatchStatus.NOT_MATCHED
                ) {
                    activity.setDeviceLabel(activity.getString(R.string.ios_usb_bound_device_not_matched))
                } else if (generatingDeviceId.value == null && !identifier.isBlank()) {
                    // This is set before launching, so a second call made while this one is
                    // pending sees a non-null value and starts nothing.
                    generatingDeviceId.value = identifier
                    activity.setDeviceLabel(null)
                    // Any earlier generation job is cancelled, so only the newest job runs on to
                    // apply its code.
                    activity.ownershipJob?.cancel(null)
                    activity.ownershipJob = activity.lifecycleScope.launch {
                        // The bind code for the chosen device, made and applied by generateValvaNoBindCode;
                        // with no operation chosen it is made as for enabling (the context's login and user).
                        val login = LoginMgr.instance.loginUserModel?.token.orEmpty()
                        generateValvaNoBindCode(
                            ValvaNoGenerateBindCodeContext(identifier, modelName, info.deviceUserId, login),
                            operation ?: ValvaNoOperation.ENABLE, login, info.deviceUserId, activity,
                        )
                    }
                }
                Unit
            }

            8 -> {
                val enabled = arg as Boolean
                val activity = this.receiver as SiteBlockingActivity
                val current = activity.getRuleGroup()
                // If no rule group is loaded yet, the toggle does nothing.
                if (current != null) {
                    val allRules = current.siteRuleList
                    val browsers = current.browsers
                    // The toggle is shown in the UI before the request runs. The pre-toggle state
                    // is put back when the save fails, and only the enabled flag differs between
                    // the two states.
                    val updated = SiteBlockingState(enabled, allRules, browsers)
                    activity.ruleGroup.value = updated
                    activity.launchSave(
                        saveRequest = { activity.repository.setEnabled(enabled) },
                        onFailure = { activity.ruleGroup.value = current },
                    )
                }
                Unit
            }

            9 -> {
                // TextContextMenuGestureNode::tryShowContextMenu, the served foundation's own reference.
                LibraryReferences.tryShowContextMenu(this.receiver, arg as Offset)
                Unit
            }

            else -> {
                // TextContextMenuBuilderScope::addFilter, the served foundation's own reference.
                val callback = arg as Function1<*, *>
                LibraryReferences.addFilter(this.receiver, callback)
                Unit
            }
        }
    }

    /**
     * Supplies the metadata a Kotlin function reference reports through reflection and compares in
     * reference equality. Indices without their own case fall back to selectOperation on
     * ValvaNoActivity.
     */
    private companion object {
        fun ownerOf(index: Int): Class<*> = when (index) {
            7 -> ValvaNoActivity::class.java
            // Index 9's owner is a library class, so it is taken from LibraryReferences instead of
            // written as a class literal.
            9 -> LibraryReferences.contextMenuGestureNode
            else -> ValvaNoActivity::class.java
        }

        fun nameOf(index: Int): String = when (index) {
            7 -> "generateBindCodeForDevice"
            9 -> "tryShowContextMenu"
            else -> "selectOperation"
        }

        fun signatureOf(index: Int): String = when (index) {
            7 -> "generateBindCodeForDevice(Lcom/briteto/parent/valvano/view/BoundIosDeviceInfo;)V"
            // The name has a suffix and the parameter is a long because Offset is an inline value
            // class. It is passed as its packed long, and the function name is mangled to match.
            9 -> "tryShowContextMenu-k-4lQ0M(J)V"
            else -> "selectOperation(Lcom/briteto/parent/valvano/model/ValvaNoOperation;)V"
        }
    }
}
