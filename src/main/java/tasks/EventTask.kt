package tasks

import appevents.AppEvent
import ondevice.InstallEventProcessor

/** Hands [event] of [applicationId] to the on-device event processor. */
class EventTask(
    @JvmField val kind: Int,
    @JvmField val applicationId: String,
    @JvmField val event: AppEvent,
) : Runnable {
    override fun run() {
        InstallEventProcessor.INSTANCE.process(applicationId, event)
    }
}
