/*
 * Regroups brief reconnect and handshake statuses under waiting-for-reconnect during an enable
 * flow with restore restart, and leaves every other state untouched.
 */
package com.briteto.parent.valvano.model

const val IOS_USB_DIAGNOSTIC_RESTORE_FIND_MY = "restore_find_my_enabled"

/**
 * These are the transient statuses. The target status is not listed, so reapplying the function
 * changes nothing.
 */
private val IOS27_RESTORE_RESTART_TRANSITION_STATUSES = listOf(
    ValvaNoConnectionStatus.SEARCHING,
    ValvaNoConnectionStatus.NOT_CONNECTED,
    ValvaNoConnectionStatus.WAITING_PERMISSION,
    ValvaNoConnectionStatus.CONNECTING,
    ValvaNoConnectionStatus.USB_READY,
    ValvaNoConnectionStatus.DETACHED,
    ValvaNoConnectionStatus.MUX_STARTING,
    ValvaNoConnectionStatus.MUX_READY,
    ValvaNoConnectionStatus.PAIRING,
    ValvaNoConnectionStatus.PAIR_READY
).toSet()

/**
 * 启用流程中，若已有明确设备摘要，则将短暂的重连/握手状态归入“等待重连”进度，
 * 并保持当前操作为启用。
 */
fun preserveIos27EnableRestoreProgress(
    state: ValvaNoUiState,
    restoreRestartEnabled: Boolean,
    summary: ValvaNoDeviceSummary?,
    result: ValvaNoDevicePreflightResult?
): ValvaNoUiState {
    // If any condition is missing, the state is returned as is. For example, PAIRING with a null
    // summary stays PAIRING.
    if (!restoreRestartEnabled ||
        summary == null ||
        state.status !in IOS27_RESTORE_RESTART_TRANSITION_STATUSES
    ) return state
    // A null result keeps the prior preflight, and any diagnostic is cleared.
    return state.copy(
        status = ValvaNoConnectionStatus.RESTORE_WAITING_RECONNECT,
        device = summary,
        preflight = result ?: state.preflight,
        operation = ValvaNoOperation.ENABLE,
        diagnostic = null
    )
}
