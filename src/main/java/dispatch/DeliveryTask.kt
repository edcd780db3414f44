package dispatch

import delivery.DeliveryListener
import network.NetResponse
import network.Request2

/**
 * Hands [response] to [request] on the delivery thread: a cancelled request only finishes, a
 * success goes to its result listener, a failure to its error listener; then [listener] is told.
 */
class DeliveryTask(
    private val request: Request2,
    private val response: NetResponse,
    private val listener: DeliveryListener?,
    @Suppress("UNUSED_PARAMETER") flags: Int,
) : Runnable {
    override fun run() {
        if (request.isCanceled) {
            request.finish("canceled-at-delivery")
            return
        }
        val error = response.error
        if (error == null) {
            request.deliverResponse(response.result)
        } else {
            request.deliverError(error)
        }
        if (response.intermediate) {
            request.addMarker("intermediate-response")
        } else {
            request.finish("done")
        }
        listener?.onDelivered()
    }
}
