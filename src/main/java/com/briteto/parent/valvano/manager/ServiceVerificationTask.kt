package com.briteto.parent.valvano.manager

import android.hardware.usb.UsbDeviceConnection
import com.briteto.parent.valvano.model.ValvaNoDeviceSummary
import com.briteto.parent.valvano.nativebridge.ValvaNoServiceVerification

/**
 * 在后台线程读取设备服务信息，随后把结果投回 UI 线程更新连接状态。
 */
internal class ServiceVerificationTask(
    private val locationId: Int,
    private val serialNumber: String?,
    private val manager: ValvaNoConnectionController,
    private val generation: Int,
    private val connection: UsbDeviceConnection,
    private val summary: ValvaNoDeviceSummary,
) : Function0<Unit> {
    override fun invoke() {
        // serialNumber must be non-null here. The blocking read runs on this background thread.
        val verification = ValvaNoServiceVerification.verifyDeviceInfo(locationId, serialNumber!!)
        // Kind 0 makes UiUpdateRunnable apply a service verification result, using the generation
        // and connection captured here.
        manager.activity.runOnUiThread(
            UiUpdateRunnable(
                kind = 0,
                target = manager,
                generation = generation,
                connectionOrActivity = connection,
                result = verification,
                summary = summary,
            ),
        )
    }
}
