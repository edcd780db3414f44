package app.callback

import android.view.KeyCharacterMap
import android.view.KeyEvent
import androidx.lifecycle.lifecycleScope
import app.actions.CommandRunner
import app.actions.ToggleSiteBlockingTask
import app.bindcode.GenerateBindCodeTask
import app.contextmenu.ContextMenuGestureNode
import app.contextmenu.ContextMenuRequest
import coroutines.CoroutineLauncher
import app.coroutines.ErrorReceiver
import app.editing.CommitText
import app.geometry.PointerOffset
import app.interaction.PressEvent
import app.keyboard.EditorCommand
import app.keyboard.IndexedCallback
import app.keyboard.KeyInputHandler
import app.keyboard.KeyMappings
import app.keyboard.MappedKeyCodes
import app.keyboard.ShortcutKeyMapping
import app.keycodes.KeyCodes
import app.keyinput.KeyEventHolder
import app.keyinput.KeyEventUtils
import app.keyinput.KeyId
import app.menustate.ContextMenuLocals
import app.menustate.ContextMenuStateHolder
import app.nodes.NodeLocals
import app.observers.ObserverHost
import app.ranges.TextRanges
import app.replay.ReplayCallback
import app.replay.ReplaySettings as ReplayUiState
import app.selection.EditSelection
import app.settings.SettingResultCallback
import app.solrador.SiteBlockingState
import com.briteto.parent.valvano.model.ValvaNoConnectionStatus
import com.briteto.parent.valvano.model.ValvaNoOperation
import com.briteto.parent.valvano.model.ValvaNoUiState
import com.briteto.parent.valvano.model.normalizedModelName
import com.briteto.parent.valvano.view.BoundIosDeviceInfo
import com.briteto.parent.valvano.view.ValvaNoActivity
import com.briteto.parent.valvano.view.anyConnectedUdidMatches
import com.briteto.parent.valvano.view.anyUdidMatches
import com.briteto.parent.valvano.view.matchDevice
import com.briteto.parent.login.model.UserInfoModel
import com.briteto.parent.login.model.strategy.SettingItem
import com.briteto.parent.me.PersonalInfoActivity
import com.briteto.parent.replay.ReplayActivity
import com.briteto.parent.siteblocking.SiteBlockingActivity
import com.yiqicheng.parental.R
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref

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
     * Only indices 7 and 9 get their own owner, name and signature. Every other index reports the
     * selectOperation values, so the inherited name and signature never reflect those indices.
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
     * arg is cast to the type each index expects, and a mismatched argument throws
     * ClassCastException. Index 4 returns a Boolean telling whether the key event was handled.
     * Every other index returns Unit.
     */
    override fun invoke(arg: Any?): Any? {
        return when (index) {
            0 -> {
                val focused = arg as Boolean
                val node = this.receiver as FocusableNode
                val pressInteractions = node.pressInteractions
                if (focused) {
                    node.onFocusGained()
                } else {
                    // With no interaction source, no press tasks are launched. The two calls after
                    // this block still run in both cases.
                    if (node.interactionSource != null) {
                        val values = pressInteractions.c
                        val metadata = pressInteractions.a
                        val lastIndex = metadata.size - 2
                        if (lastIndex >= 0) {
                            // Walk the hash table metadata groups and visit every occupied slot
                            var group = 0
                            while (true) {
                                var slots = metadata[group]
                                // A group is skipped only when every one of its eight bytes has
                                // the high bit set and the lowest bit clear. Such bytes are never
                                // below 128, so the group holds no slot that the check below would
                                // visit.
                                if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // The last group scans 7 slots and every earlier group scans
                                    // 8. For example, with lastIndex = 3, group 3 gives 8 - 1 = 7
                                    // and group 2 gives 8 - 0 = 8.
                                    val slotCount = 8 - ((group - lastIndex).inv() ushr 31)
                                    for (slot in 0 until slotCount) {
                                        // A byte below 128 marks an occupied slot. Bytes with the
                                        // high bit set are passed over.
                                        if ((0xffL and slots) < 128L) {
                                            // The slot index is group * 8 + slot. For example,
                                            // group 2, slot 5 reads values[21].
                                            val press = values[(group shl 3) + slot] as PressEvent
                                            CoroutineLauncher.launch(
                                                node.coroutineScope(),
                                                null,
                                                PressInteractionTask(node, press, null, 0),
                                                3,
                                            )
                                        }
                                        // This moves the next slot's byte into the low 8 bits for
                                        // the check above.
                                        slots = slots shr 8
                                    }
                                    // Only the final group scans fewer than 8 slots, so a short
                                    // scan means the table has been fully walked.
                                    if (slotCount != 8) {
                                        break
                                    }
                                }
                                if (group == lastIndex) {
                                    break
                                }
                                group++
                            }
                        }
                    }
                    pressInteractions.c()
                    node.onFocusCleared()
                }
                Unit
            }

            1 -> {
                val model = arg as UserInfoModel
                val activity = this.receiver as PersonalInfoActivity
                activity.showUserInfo(model)
                Unit
            }

            2 -> {
                val error = arg as Throwable
                (this.receiver as ErrorReceiver).onError(error)
                Unit
            }

            3 -> {
                val enabled = arg as Boolean
                val activity = this.receiver as ReplayActivity
                // Toggles made while the state is loading are ignored entirely: the state is not
                // updated and no setting is sent.
                if (!activity.currentState().isLoading) {
                    // This is read before updateState, so the result callback receives the value
                    // that was in effect before this toggle.
                    val previous = activity.currentState().autoOpenMediaService
                    activity.updateState(
                        ReplayUiState.copyWithDefaults(
                            activity.currentState(), null, null, null, false, false, false, enabled, 0, false,
                            true, null, 6015,
                        )
                    )
                    val item = SettingItem()
                    item.setName("\u622a\u5c4f\u670d\u52a1\u672a\u542f\u52a8\u65f6\u5f3a\u5236\u5f00\u542f")
                    item.setCode("KeyframeAutoOpenMediaService")
                    item.setIsEnabled(true)
                    // The setting value is sent as the string "true" or "false".
                    item.setValue(enabled.toString())
                    ReplayActivity.submitSetting(
                        item,
                        ReplayCallback(activity, 16),
                        SettingResultCallback(activity, previous),
                    )
                }
                Unit
            }

            4 -> {
                val event = (arg as KeyEventHolder).nativeEvent
                val handler = this.receiver as KeyInputHandler
                val selectionState = handler.selectionState
                val editable = handler.editable
                val commit: CommitText?
                if (event.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(event.unicodeChar)) {
                    val combiner = handler.deadKeyCombiner
                    val unicodeChar = event.unicodeChar
                    val codePoint: Int?
                    // A combining accent is held back and merged with the next typed character
                    if ((KeyCharacterMap.COMBINING_ACCENT and unicodeChar) != 0) {
                        // The accent is stored without its combining flag, and nothing is
                        // committed for this key.
                        combiner.pendingDeadChar = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                        codePoint = null
                    } else {
                        val pending = combiner.pendingDeadChar
                        if (pending != null) {
                            // A pending accent is used at most once, whether or not it combines.
                            combiner.pendingDeadChar = null
                            val deadChar = KeyCharacterMap.getDeadChar(pending, unicodeChar)
                            // getDeadChar returns 0 when the accent and character don't combine.
                            // In that case the plain character is committed and the accent is
                            // dropped.
                            val combined: Int? = if (deadChar == 0) null else deadChar
                            codePoint = combined ?: unicodeChar
                        } else {
                            codePoint = unicodeChar
                        }
                    }
                    commit = if (codePoint != null) {
                        // appendCodePoint writes supplementary characters as a surrogate pair, so
                        // the committed text may be two chars long.
                        val text = StringBuilder().appendCodePoint(codePoint).toString()
                        CommitText(text, 1)
                    } else {
                        null
                    }
                } else {
                    commit = null
                }
                var handled = true
                if (commit != null) {
                    // Typed text on a non-editable field is reported as unhandled rather than
                    // swallowed.
                    if (editable) {
                        handler.applyCommands(KeyEventUtils.listOfCommand(commit))
                        // The cached offset is cleared after every committed character, so later
                        // navigation does not reuse a position from before the edit.
                        selectionState.cachedOffset = null
                    } else {
                        handled = false
                    }
                } else if (KeyEventUtils.typeOf(event) == 2) {
                    var command: EditorCommand?
                    if (event.isShiftPressed && event.isAltPressed) {
                        val key = KeyCodes.toKey(event.keyCode)
                        command = when {
                            KeyId.same(key, MappedKeyCodes.left) -> EditorCommand.SELECT_LINE_LEFT
                            KeyId.same(key, MappedKeyCodes.right) -> EditorCommand.SELECT_LINE_RIGHT
                            KeyId.same(key, MappedKeyCodes.up) -> EditorCommand.SELECT_HOME
                            KeyId.same(key, MappedKeyCodes.down) -> EditorCommand.SELECT_END
                            else -> null
                        }
                    } else if (event.isAltPressed) {
                        val key = KeyCodes.toKey(event.keyCode)
                        command = when {
                            KeyId.same(key, MappedKeyCodes.left) -> EditorCommand.LINE_LEFT
                            KeyId.same(key, MappedKeyCodes.right) -> EditorCommand.LINE_RIGHT
                            KeyId.same(key, MappedKeyCodes.up) -> EditorCommand.HOME
                            KeyId.same(key, MappedKeyCodes.down) -> EditorCommand.END
                            else -> null
                        }
                    } else {
                        command = null
                    }
                    if (command == null) {
                        val mapping = KeyMappings.defaultMapping
                        if (event.isShiftPressed && event.isCtrlPressed) {
                            val key = KeyCodes.toKey(event.keyCode)
                            command = when {
                                KeyId.same(key, MappedKeyCodes.left) -> EditorCommand.SELECT_LEFT_WORD
                                KeyId.same(key, MappedKeyCodes.right) -> EditorCommand.SELECT_RIGHT_WORD
                                KeyId.same(key, MappedKeyCodes.up) -> EditorCommand.SELECT_PREV_PARAGRAPH
                                KeyId.same(key, MappedKeyCodes.down) -> EditorCommand.SELECT_NEXT_PARAGRAPH
                                else -> null
                            }
                        } else if (event.isCtrlPressed) {
                            val key = KeyCodes.toKey(event.keyCode)
                            command = when {
                                KeyId.same(key, MappedKeyCodes.left) -> EditorCommand.LEFT_WORD
                                KeyId.same(key, MappedKeyCodes.right) -> EditorCommand.RIGHT_WORD
                                KeyId.same(key, MappedKeyCodes.up) -> EditorCommand.PREV_PARAGRAPH
                                KeyId.same(key, MappedKeyCodes.down) -> EditorCommand.NEXT_PARAGRAPH
                                KeyId.same(key, MappedKeyCodes.deletePrevCharShortcut) -> EditorCommand.DELETE_PREV_CHAR
                                KeyId.same(key, MappedKeyCodes.forwardDelete) -> EditorCommand.DELETE_NEXT_WORD
                                KeyId.same(key, MappedKeyCodes.backspace) -> EditorCommand.DELETE_PREV_WORD
                                KeyId.same(key, MappedKeyCodes.deselect) -> EditorCommand.DESELECT
                                else -> null
                            }
                        } else if (event.isShiftPressed) {
                            val key = KeyCodes.toKey(event.keyCode)
                            command = when {
                                KeyId.same(key, MappedKeyCodes.lineStart) -> EditorCommand.SELECT_LINE_START
                                KeyId.same(key, MappedKeyCodes.lineEnd) -> EditorCommand.SELECT_LINE_END
                                else -> null
                            }
                        } else if (event.isAltPressed) {
                            val key = KeyCodes.toKey(event.keyCode)
                            command = when {
                                KeyId.same(key, MappedKeyCodes.backspace) -> EditorCommand.DELETE_FROM_LINE_START
                                KeyId.same(key, MappedKeyCodes.forwardDelete) -> EditorCommand.DELETE_TO_LINE_END
                                else -> null
                            }
                        } else {
                            command = null
                        }
                        if (command == null) {
                            val isShortcut = (mapping.delegate as ShortcutKeyMapping).isShortcutKey
                            var fallback: EditorCommand? = null
                            // With Shift held, a shortcut combination only maps undo to REDO.
                            // Other shortcut+Shift keys yield no command and never fall through to
                            // the plain Shift selections below.
                            if (isShortcut.invoke(KeyEventHolder(event)) && event.isShiftPressed) {
                                val key = KeyCodes.toKey(event.keyCode)
                                if (KeyId.same(key, MappedKeyCodes.undo)) {
                                    fallback = EditorCommand.REDO
                                }
                            } else if (isShortcut.invoke(KeyEventHolder(event))) {
                                val key = KeyEventUtils.keyOf(event)
                                // Both the copy and insert keys pressed as shortcuts map to COPY.
                                if (!KeyId.same(key, MappedKeyCodes.copy) && !KeyId.same(key, MappedKeyCodes.insert)) {
                                    fallback = when {
                                        KeyId.same(key, MappedKeyCodes.paste) -> EditorCommand.PASTE
                                        KeyId.same(key, MappedKeyCodes.cut) -> EditorCommand.CUT
                                        KeyId.same(key, MappedKeyCodes.selectAll) -> EditorCommand.SELECT_ALL
                                        KeyId.same(key, MappedKeyCodes.redo) -> EditorCommand.REDO
                                        KeyId.same(key, MappedKeyCodes.undo) -> EditorCommand.UNDO
                                        else -> null
                                    }
                                } else {
                                    fallback = EditorCommand.COPY
                                }
                            } else if (!event.isCtrlPressed) {
                                if (event.isShiftPressed) {
                                    val key = KeyCodes.toKey(event.keyCode)
                                    fallback = when {
                                        KeyId.same(key, MappedKeyCodes.left) -> EditorCommand.SELECT_LEFT_CHAR
                                        KeyId.same(key, MappedKeyCodes.right) -> EditorCommand.SELECT_RIGHT_CHAR
                                        KeyId.same(key, MappedKeyCodes.up) -> EditorCommand.SELECT_UP
                                        KeyId.same(key, MappedKeyCodes.down) -> EditorCommand.SELECT_DOWN
                                        KeyId.same(key, MappedKeyCodes.pageUp) -> EditorCommand.SELECT_PAGE_UP
                                        KeyId.same(key, MappedKeyCodes.pageDown) -> EditorCommand.SELECT_PAGE_DOWN
                                        KeyId.same(key, MappedKeyCodes.lineStart) -> EditorCommand.SELECT_LINE_START
                                        KeyId.same(key, MappedKeyCodes.lineEnd) -> EditorCommand.SELECT_LINE_END
                                        KeyId.same(key, MappedKeyCodes.insert) -> EditorCommand.PASTE
                                        else -> null
                                    }
                                } else {
                                    val key = KeyCodes.toKey(event.keyCode)
                                    fallback = when {
                                        KeyId.same(key, MappedKeyCodes.left) -> EditorCommand.LEFT_CHAR
                                        KeyId.same(key, MappedKeyCodes.right) -> EditorCommand.RIGHT_CHAR
                                        KeyId.same(key, MappedKeyCodes.up) -> EditorCommand.UP
                                        KeyId.same(key, MappedKeyCodes.down) -> EditorCommand.DOWN
                                        KeyId.same(key, MappedKeyCodes.center) -> EditorCommand.CENTER
                                        KeyId.same(key, MappedKeyCodes.pageUp) -> EditorCommand.PAGE_UP
                                        KeyId.same(key, MappedKeyCodes.pageDown) -> EditorCommand.PAGE_DOWN
                                        KeyId.same(key, MappedKeyCodes.lineStart) -> EditorCommand.LINE_START
                                        KeyId.same(key, MappedKeyCodes.lineEnd) -> EditorCommand.LINE_END
                                        KeyId.same(key, MappedKeyCodes.newLine) ||
                                            KeyId.same(key, MappedKeyCodes.newLineAlt) -> EditorCommand.NEW_LINE
                                        KeyId.same(key, MappedKeyCodes.backspace) -> EditorCommand.DELETE_PREV_CHAR
                                        KeyId.same(key, MappedKeyCodes.forwardDelete) -> EditorCommand.DELETE_NEXT_CHAR
                                        KeyId.same(key, MappedKeyCodes.pasteKey) -> EditorCommand.PASTE
                                        KeyId.same(key, MappedKeyCodes.cutKey) -> EditorCommand.CUT
                                        KeyId.same(key, MappedKeyCodes.copyKey) -> EditorCommand.COPY
                                        KeyId.same(key, MappedKeyCodes.tab) -> EditorCommand.TAB
                                        else -> null
                                    }
                                }
                            }
                            command = fallback
                        }
                    }
                    // Commands that change text are refused on a non-editable field. Navigation
                    // and selection commands still run.
                    if (command != null && (!command.modifiesText || editable)) {
                        val consumed = Ref.BooleanRef()
                        // consumed starts as true, and the runner may clear it. The final result
                        // of this branch is whatever it holds after the run.
                        consumed.element = true
                        val runner = CommandRunner(command, handler, consumed, 22)
                        val current = handler.value
                        val prepared = EditSelection(
                            current,
                            handler.offsetMapping,
                            handler.layoutState.layoutResult(),
                            selectionState,
                        )
                        runner.invoke(prepared)
                        // onValueChange fires only when the text or the selection actually
                        // changed, so commands with no effect do not notify listeners.
                        if (!TextRanges.same(prepared.selection, current.selection) || prepared.text != current.text) {
                            handler.onValueChange.invoke(current.copy(prepared.text, prepared.selection))
                        }
                        val pendingUpdate = handler.pendingUpdate
                        if (pendingUpdate != null) {
                            // pendingUpdate is marked dirty after every command that runs, even
                            // when the value did not change.
                            pendingUpdate.dirty = true
                        }
                        handled = consumed.element
                    } else {
                        handled = false
                    }
                } else {
                    handled = false
                }
                handled
            }

            5 -> {
                val state = arg as ValvaNoUiState
                val activity = this.receiver as ValvaNoActivity
                if (!state.isDeviceOperationInProgress) {
                    activity.deviceOperationPendingState.value = false
                }
                // Searching, not-connected and detached all count as no device. In each case the
                // connected flag and session state are cleared before the new state is published.
                if (state.status == ValvaNoConnectionStatus.SEARCHING ||
                    state.status == ValvaNoConnectionStatus.NOT_CONNECTED ||
                    state.status == ValvaNoConnectionStatus.DETACHED
                ) {
                    activity.connectedState.value = false
                    activity.clearSessionState()
                }
                // The new UI state is published last, after the flags above have been reset.
                activity.uiStateHolder.value = state
                Unit
            }

            6 -> {
                val operation = arg as ValvaNoOperation
                val activity = this.receiver as ValvaNoActivity
                val controller = activity.connectionController
                // Every selection is logged, including ones that lead to no state change.
                controller.log("select_$operation")
                if (controller.activeSession != null) {
                    val device = controller.currentDevice
                    if (device != null) {
                        val uniqueDeviceId = device.uniqueDeviceId
                        // The controller is switched to the selected operation only when a session
                        // exists and the device has a non-blank unique ID. Switching also clears
                        // the previous result, error and code.
                        if (!uniqueDeviceId.isNullOrBlank()) {
                            controller.selectedOperation = operation
                            controller.lastResult = null
                            controller.lastError = null
                            controller.lastCode = null
                            controller.updateStatus(ValvaNoConnectionStatus.SERVICE_READY, device)
                        }
                    }
                }
                // The bind panel is reset only when the UI already shows this operation in
                // SERVICE_READY and nothing is busy. Otherwise the panel fields are left
                // unchanged.
                if (activity.currentUiState().status == ValvaNoConnectionStatus.SERVICE_READY &&
                    activity.currentUiState().operation == operation &&
                    !activity.busyState.value
                ) {
                    activity.pendingRequest = null
                    activity.setBindCode("")
                    activity.setResultMessage(null)
                    activity.resultState.value = null
                    activity.setSubmitting(false)
                    activity.setFinished(false)
                    activity.setPanelVisible(true)
                }
                Unit
            }

            7 -> {
                val info = arg as BoundIosDeviceInfo
                val activity = this.receiver as ValvaNoActivity
                val state = activity.currentUiState()
                val generatingDeviceId = activity.generatingDeviceIdState
                val boundDevices = activity.boundDevicesState
                val operation = state.operation
                // When no device is present, both the ID and the model name become "" for the
                // match below.
                val uniqueDeviceId = activity.currentUiState().device?.uniqueDeviceId ?: ""
                val modelName = activity.currentUiState().device?.normalizedModelName() ?: ""
                val connected = anyConnectedUdidMatches(boundDevices.value, uniqueDeviceId)
                val known = anyUdidMatches(boundDevices.value, uniqueDeviceId)
                val active = info.isActive
                val identifier = info.identifier
                if (!matchDevice(
                        operation, uniqueDeviceId, modelName, connected, known, active, info.modelName,
                        info.deviceName,
                    ).isMatched
                ) {
                    // On a mismatch, only the error is shown. No bind code job is started or
                    // cancelled.
                    activity.setBindError(activity.getString(R.string.ios_usb_bound_device_not_matched))
                } else if (generatingDeviceId.value == null && !identifier.isBlank()) {
                    generatingDeviceId.value = identifier
                    activity.setBindError(null)
                    // Any earlier bind code job is cancelled before the new one is stored, so only
                    // one job is ever referenced.
                    activity.bindCodeJob?.cancel(null)
                    activity.bindCodeJob = CoroutineLauncher.launch(
                        activity.lifecycleScope,
                        null,
                        GenerateBindCodeTask(info, operation, uniqueDeviceId, modelName, activity, null),
                        3,
                    )
                }
                Unit
            }

            8 -> {
                val enabled = arg as Boolean
                val activity = this.receiver as SiteBlockingActivity
                val current = activity.currentState()
                // If no state has been loaded yet, the toggle is ignored.
                if (current != null) {
                    val allRules = current.allRules
                    val visibleRules = current.visibleRules
                    val browsers = current.browsers
                    val loading = current.loading
                    // The toggle is shown in the UI before the request runs. The pre-toggle state
                    // is passed to the finish callback, and only the enabled flag differs between
                    // the two states.
                    val updated = SiteBlockingState(enabled, allRules, visibleRules, browsers, loading)
                    activity.stateHolder.value = updated
                    activity.launchRequest(
                        ToggleSiteBlockingTask(activity, enabled, null),
                        onFinished = IndexedCallback(6, activity, current),
                    )
                }
                Unit
            }

            9 -> {
                val position = (arg as PointerOffset).packedValue
                val node = this.receiver as ContextMenuGestureNode
                // The menu is launched only when a context menu state is provided for this node.
                // Without one, the press does nothing.
                val menuState = NodeLocals.currentValue(node, ContextMenuLocals.state) as ContextMenuStateHolder?
                if (menuState != null) {
                    val request = ContextMenuRequest(node, position)
                    CoroutineLauncher.launch(
                        node.coroutineScope(),
                        null,
                        MenuLaunchTask(node, menuState, request, null, 12),
                        3,
                    )
                }
                Unit
            }

            else -> {
                // Every index not listed above registers arg with the observer registry.
                val callback = arg as Function1<*, *>
                (this.receiver as ObserverHost).registry.register(callback)
                Unit
            }
        }
    }

    private companion object {
        fun ownerOf(index: Int): Class<*> = when (index) {
            7 -> ValvaNoActivity::class.java
            9 -> ContextMenuGestureNode::class.java
            else -> ValvaNoActivity::class.java
        }

        fun nameOf(index: Int): String = when (index) {
            7 -> "generateBindCodeForDevice"
            9 -> "tryShowContextMenu"
            else -> "selectOperation"
        }

        fun signatureOf(index: Int): String = when (index) {
            7 -> "generateBindCodeForDevice(Lcom/briteto/parent/valvano/view/BoundIosDeviceInfo;)V"
            9 -> "tryShowContextMenu-k-4lQ0M(J)V"
            else -> "selectOperation(Lcom/briteto/parent/valvano/model/ValvaNoOperation;)V"
        }
    }
}
