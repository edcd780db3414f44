package dispatch

import delivery.DeliveryListener
import network.NetResponse
import network.Request2

/**
 * The first commit's delivery task (app.push3.DeliveryTask, its default case) for [response] to [request]; [listener]
 * runs after it (the task's third slot, filled through its (third, first, second, case) constructor).
 */
fun DeliveryTask(request: Request2, response: NetResponse, listener: DeliveryListener?, caseIndex: Int): Runnable =
    app.push3.DeliveryTask(listener as Any?, request as Any?, response as Any?, caseIndex)
