/*
 * Holds one immutable snapshot of a device connection flow and derives every UI flag from it,
 * mostly from the single status value. Callers move the flow on by building new instances, and
 * every flag is a getter recomputed on each read, so a flag can never disagree with the current
 * status, device, operation or diagnostic. Most flags test membership in a fixed set of statuses.
 * The "is...Ready" sets are cumulative: each lists one stage together with the preflight, disable
 * and restore statuses listed after it, failures included. Preflight is carried for display only
 * and feeds no flag.
 */
package com.briteto.parent.valvano.model

/**
 * With the defaults (SEARCHING, everything null) every derived flag below is false, so a fresh
 * state offers no action, shows no retry and is not working.
 */
data class ValvaNoUiState(
    val status: ValvaNoConnectionStatus = ValvaNoConnectionStatus.SEARCHING,
    val device: ValvaNoDeviceSummary? = null,
    val preflight: ValvaNoDevicePreflightResult? = null,
    val operation: ValvaNoOperation? = null,
    val diagnostic: String? = null,
) {
    /**
     * Blocked and failed preflight both allow a retry. The same two statuses are in
     * canRunPreflight, so a retry and a fresh run are offered together, while PREFLIGHT_CHECKING
     * and PREFLIGHT_READY allow neither.
     */
    val canRetryPreflight: Boolean
        get() = status == ValvaNoConnectionStatus.PREFLIGHT_BLOCKED || status == ValvaNoConnectionStatus.PREFLIGHT_FAILED

    /**
     * Only one restore failure is retryable: the diagnostic must equal the exact text
     * post_restore_not_ready. RESTORE_FAILED with any other diagnostic, or null, gives false, so
     * any change to that text where it is produced must be matched here.
     */
    val canRetryPostRestore: Boolean
        get() = status == ValvaNoConnectionStatus.RESTORE_FAILED &&
            diagnostic == "post_restore_not_ready"

    val canSelectOperation: Boolean
        get() = status == ValvaNoConnectionStatus.SERVICE_READY

    /**
     * Example: BIND_READY, PREFLIGHT_BLOCKED and PREFLIGHT_FAILED give true. PREFLIGHT_READY gives
     * false, and at that point canApply becomes true instead.
     */
    val canRunPreflight: Boolean
        get() = status in setOf(
            ValvaNoConnectionStatus.BIND_READY,
            ValvaNoConnectionStatus.PREFLIGHT_BLOCKED,
            ValvaNoConnectionStatus.PREFLIGHT_FAILED,
        )

    /**
     * Requires an operation as well as PAIR_READY. With operation null, service verification stays
     * unavailable even when pairing has succeeded.
     */
    val canVerifyServices: Boolean
        get() = status == ValvaNoConnectionStatus.PAIR_READY && operation != null

    /**
     * Both conditions must hold: USB_READY or MUX_READY with device null still gives false.
     */
    val canContinue: Boolean
        get() = device != null &&
            status in setOf(ValvaNoConnectionStatus.USB_READY, ValvaNoConnectionStatus.MUX_READY)

    val canApply: Boolean
        get() = status == ValvaNoConnectionStatus.PREFLIGHT_READY

    /**
     * Requires a device plus a status from USB_READY through the listed mux, pair, service, bind,
     * preflight, disable and restore statuses, failures included. MUX_FAILED with a device
     * therefore still counts as having the channel, while DETACHED, OPEN_FAILED or any permission
     * status does not.
     */
    val hasUsbChannel: Boolean
        get() = device != null && status in setOf(
            ValvaNoConnectionStatus.USB_READY,
            ValvaNoConnectionStatus.MUX_STARTING,
            ValvaNoConnectionStatus.MUX_READY,
            ValvaNoConnectionStatus.MUX_FAILED,
            ValvaNoConnectionStatus.PAIRING,
            ValvaNoConnectionStatus.PAIR_READY,
            ValvaNoConnectionStatus.PAIR_FAILED,
            ValvaNoConnectionStatus.SERVICE_CHECKING,
            ValvaNoConnectionStatus.SERVICE_READY,
            ValvaNoConnectionStatus.SERVICE_FAILED,
            ValvaNoConnectionStatus.BIND_READY,
            ValvaNoConnectionStatus.PREFLIGHT_CHECKING,
            ValvaNoConnectionStatus.PREFLIGHT_READY,
            ValvaNoConnectionStatus.PREFLIGHT_BLOCKED,
            ValvaNoConnectionStatus.PREFLIGHT_FAILED,
            ValvaNoConnectionStatus.DISABLE_REQUESTING,
            ValvaNoConnectionStatus.DISABLE_WAITING_PROFILE,
            ValvaNoConnectionStatus.DISABLE_FINALIZING,
            ValvaNoConnectionStatus.RESTORE_RUNNING,
            ValvaNoConnectionStatus.RESTORE_WAITING_RECONNECT,
            ValvaNoConnectionStatus.RESTORE_PAIRING,
            ValvaNoConnectionStatus.RESTORE_PAIR_FAILED,
            ValvaNoConnectionStatus.RESTORE_POSTCHECKING,
            ValvaNoConnectionStatus.RESTORE_SUCCESS,
            ValvaNoConnectionStatus.RESTORE_FAILED,
        )

    /**
     * BIND_READY plus every later preflight, disable and restore status. Unlike hasUsbChannel, it
     * ignores whether device is null. For example, RESTORE_FAILED gives true.
     */
    val isBindReady: Boolean
        get() = status in setOf(
            ValvaNoConnectionStatus.BIND_READY,
            ValvaNoConnectionStatus.PREFLIGHT_CHECKING,
            ValvaNoConnectionStatus.PREFLIGHT_READY,
            ValvaNoConnectionStatus.PREFLIGHT_BLOCKED,
            ValvaNoConnectionStatus.PREFLIGHT_FAILED,
            ValvaNoConnectionStatus.DISABLE_REQUESTING,
            ValvaNoConnectionStatus.DISABLE_WAITING_PROFILE,
            ValvaNoConnectionStatus.DISABLE_FINALIZING,
            ValvaNoConnectionStatus.RESTORE_RUNNING,
            ValvaNoConnectionStatus.RESTORE_WAITING_RECONNECT,
            ValvaNoConnectionStatus.RESTORE_PAIRING,
            ValvaNoConnectionStatus.RESTORE_PAIR_FAILED,
            ValvaNoConnectionStatus.RESTORE_POSTCHECKING,
            ValvaNoConnectionStatus.RESTORE_SUCCESS,
            ValvaNoConnectionStatus.RESTORE_FAILED,
        )

    /**
     * PREFLIGHT_BLOCKED and PREFLIGHT_FAILED are left out, so a blocked preflight counts as
     * bind-ready but not preflight-ready. The disable and restore statuses that follow stay true.
     */
    val isPreflightReady: Boolean
        get() = status in setOf(
            ValvaNoConnectionStatus.PREFLIGHT_READY,
            ValvaNoConnectionStatus.DISABLE_REQUESTING,
            ValvaNoConnectionStatus.DISABLE_WAITING_PROFILE,
            ValvaNoConnectionStatus.DISABLE_FINALIZING,
            ValvaNoConnectionStatus.RESTORE_RUNNING,
            ValvaNoConnectionStatus.RESTORE_WAITING_RECONNECT,
            ValvaNoConnectionStatus.RESTORE_PAIRING,
            ValvaNoConnectionStatus.RESTORE_PAIR_FAILED,
            ValvaNoConnectionStatus.RESTORE_POSTCHECKING,
            ValvaNoConnectionStatus.RESTORE_SUCCESS,
            ValvaNoConnectionStatus.RESTORE_FAILED,
        )

    /**
     * Only the seven active disable and restore steps are listed. RESTORE_SUCCESS, RESTORE_FAILED
     * and RESTORE_PAIR_FAILED give false. RESTORE_WAITING_RECONNECT is included here but absent
     * from isWorking, so waiting for a reconnect counts as in progress without being reported as
     * working.
     */
    val isDeviceOperationInProgress: Boolean
        get() = status in setOf(
            ValvaNoConnectionStatus.DISABLE_REQUESTING,
            ValvaNoConnectionStatus.DISABLE_WAITING_PROFILE,
            ValvaNoConnectionStatus.DISABLE_FINALIZING,
            ValvaNoConnectionStatus.RESTORE_RUNNING,
            ValvaNoConnectionStatus.RESTORE_WAITING_RECONNECT,
            ValvaNoConnectionStatus.RESTORE_PAIRING,
            ValvaNoConnectionStatus.RESTORE_POSTCHECKING,
        )

    /**
     * SERVICE_FAILED is included because pairing already succeeded before the service check.
     * PAIR_FAILED itself is not included.
     */
    val isPairReady: Boolean
        get() = status in setOf(
            ValvaNoConnectionStatus.PAIR_READY,
            ValvaNoConnectionStatus.SERVICE_CHECKING,
            ValvaNoConnectionStatus.SERVICE_READY,
            ValvaNoConnectionStatus.SERVICE_FAILED,
            ValvaNoConnectionStatus.BIND_READY,
            ValvaNoConnectionStatus.PREFLIGHT_CHECKING,
            ValvaNoConnectionStatus.PREFLIGHT_READY,
            ValvaNoConnectionStatus.PREFLIGHT_BLOCKED,
            ValvaNoConnectionStatus.PREFLIGHT_FAILED,
            ValvaNoConnectionStatus.DISABLE_REQUESTING,
            ValvaNoConnectionStatus.DISABLE_WAITING_PROFILE,
            ValvaNoConnectionStatus.DISABLE_FINALIZING,
            ValvaNoConnectionStatus.RESTORE_RUNNING,
            ValvaNoConnectionStatus.RESTORE_WAITING_RECONNECT,
            ValvaNoConnectionStatus.RESTORE_PAIRING,
            ValvaNoConnectionStatus.RESTORE_PAIR_FAILED,
            ValvaNoConnectionStatus.RESTORE_POSTCHECKING,
            ValvaNoConnectionStatus.RESTORE_SUCCESS,
            ValvaNoConnectionStatus.RESTORE_FAILED,
        )

    val isRestoreFinished: Boolean
        get() = status == ValvaNoConnectionStatus.RESTORE_SUCCESS

    /**
     * Starts at SERVICE_READY. SERVICE_CHECKING and SERVICE_FAILED give false, even though both
     * come after pairing.
     */
    val isServiceReady: Boolean
        get() = status in setOf(
            ValvaNoConnectionStatus.SERVICE_READY,
            ValvaNoConnectionStatus.BIND_READY,
            ValvaNoConnectionStatus.PREFLIGHT_CHECKING,
            ValvaNoConnectionStatus.PREFLIGHT_READY,
            ValvaNoConnectionStatus.PREFLIGHT_BLOCKED,
            ValvaNoConnectionStatus.PREFLIGHT_FAILED,
            ValvaNoConnectionStatus.DISABLE_REQUESTING,
            ValvaNoConnectionStatus.DISABLE_WAITING_PROFILE,
            ValvaNoConnectionStatus.DISABLE_FINALIZING,
            ValvaNoConnectionStatus.RESTORE_RUNNING,
            ValvaNoConnectionStatus.RESTORE_WAITING_RECONNECT,
            ValvaNoConnectionStatus.RESTORE_PAIRING,
            ValvaNoConnectionStatus.RESTORE_PAIR_FAILED,
            ValvaNoConnectionStatus.RESTORE_POSTCHECKING,
            ValvaNoConnectionStatus.RESTORE_SUCCESS,
            ValvaNoConnectionStatus.RESTORE_FAILED,
        )

    /**
     * True only for in-flight steps, written as a chain of equality checks rather than a set.
     * Every READY, FAILED, BLOCKED and SUCCESS status gives false, as does SEARCHING.
     */
    val isWorking: Boolean
        get() = status == ValvaNoConnectionStatus.CONNECTING ||
            status == ValvaNoConnectionStatus.MUX_STARTING ||
            status == ValvaNoConnectionStatus.PAIRING ||
            status == ValvaNoConnectionStatus.SERVICE_CHECKING ||
            status == ValvaNoConnectionStatus.PREFLIGHT_CHECKING ||
            status == ValvaNoConnectionStatus.DISABLE_REQUESTING ||
            status == ValvaNoConnectionStatus.DISABLE_WAITING_PROFILE ||
            status == ValvaNoConnectionStatus.DISABLE_FINALIZING ||
            status == ValvaNoConnectionStatus.RESTORE_RUNNING ||
            status == ValvaNoConnectionStatus.RESTORE_PAIRING ||
            status == ValvaNoConnectionStatus.RESTORE_POSTCHECKING

    /**
     * Lists connection, mux, pair and service failures, RESTORE_PAIR_FAILED, DETACHED, and also
     * WAITING_PERMISSION. PREFLIGHT_FAILED and RESTORE_FAILED are absent; they are offered again
     * through canRetryPreflight and canRetryPostRestore instead.
     */
    val shouldShowRetry: Boolean
        get() = status in setOf(
            ValvaNoConnectionStatus.UNSUPPORTED_DEVICE,
            ValvaNoConnectionStatus.WAITING_PERMISSION,
            ValvaNoConnectionStatus.PERMISSION_DENIED,
            ValvaNoConnectionStatus.OPEN_FAILED,
            ValvaNoConnectionStatus.CONFIGURATION_FAILED,
            ValvaNoConnectionStatus.NATIVE_PROBE_FAILED,
            ValvaNoConnectionStatus.MUX_FAILED,
            ValvaNoConnectionStatus.PAIR_FAILED,
            ValvaNoConnectionStatus.RESTORE_PAIR_FAILED,
            ValvaNoConnectionStatus.SERVICE_FAILED,
            ValvaNoConnectionStatus.DETACHED,
        )
}
