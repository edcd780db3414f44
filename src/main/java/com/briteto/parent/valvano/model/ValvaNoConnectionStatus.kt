package com.briteto.parent.valvano.model

import androidx.annotation.StringRes
import com.yiqicheng.parental.R

/**
 * Where the USB link to the iOS device stands, in flow order: looking for a device, USB permission
 * and opening, the mux channel, pairing, service checks, bind code, preflight, and the disable or
 * restore steps. messageRes is the status line the page shows for it.
 */
enum class ValvaNoConnectionStatus(@StringRes val messageRes: Int) {
    SEARCHING(R.string.ios_usb_status_searching),
    NOT_CONNECTED(R.string.ios_usb_status_not_connected),
    UNSUPPORTED_HOST(R.string.ios_usb_status_unsupported_host),
    UNSUPPORTED_DEVICE(R.string.ios_usb_status_unsupported_device),
    WAITING_PERMISSION(R.string.ios_usb_status_waiting_permission),
    PERMISSION_DENIED(R.string.ios_usb_status_permission_denied),
    CONNECTING(R.string.ios_usb_status_connecting),
    OPEN_FAILED(R.string.ios_usb_status_open_failed),
    CONFIGURATION_FAILED(R.string.ios_usb_status_configuration_failed),
    NATIVE_PROBE_FAILED(R.string.ios_usb_status_native_probe_failed),
    USB_READY(R.string.ios_usb_status_usb_ready),
    DETACHED(R.string.ios_usb_status_detached),
    MUX_STARTING(R.string.ios_usb_status_mux_starting),
    MUX_READY(R.string.ios_usb_status_mux_ready),
    MUX_FAILED(R.string.ios_usb_status_mux_failed),
    PAIRING(R.string.ios_usb_status_pairing),
    PAIR_READY(R.string.ios_usb_status_pair_ready),
    PAIR_FAILED(R.string.ios_usb_status_pair_failed),
    SERVICE_CHECKING(R.string.ios_usb_status_service_checking),
    SERVICE_READY(R.string.ios_usb_status_service_ready),
    SERVICE_FAILED(R.string.ios_usb_status_service_failed),
    BIND_READY(R.string.ios_usb_status_bind_ready),
    PREFLIGHT_CHECKING(R.string.ios_usb_status_preflight_checking),
    PREFLIGHT_READY(R.string.ios_usb_status_preflight_ready),
    PREFLIGHT_BLOCKED(R.string.ios_usb_status_preflight_blocked),
    PREFLIGHT_FAILED(R.string.ios_usb_status_preflight_failed),
    DISABLE_REQUESTING(R.string.ios_usb_status_disable_requesting),
    DISABLE_WAITING_PROFILE(R.string.ios_usb_status_disable_waiting_profile),
    DISABLE_FINALIZING(R.string.ios_usb_status_disable_finalizing),
    RESTORE_RUNNING(R.string.ios_usb_status_restore_running),
    RESTORE_WAITING_RECONNECT(R.string.ios_usb_status_restore_waiting_reconnect),
    RESTORE_PAIRING(R.string.ios_usb_status_restore_pairing),
    RESTORE_PAIR_FAILED(R.string.ios_usb_status_restore_pair_failed),
    RESTORE_POSTCHECKING(R.string.ios_usb_status_restore_postchecking),
    RESTORE_SUCCESS(R.string.ios_usb_status_restore_success),
    RESTORE_FAILED(R.string.ios_usb_status_restore_failed),
}
