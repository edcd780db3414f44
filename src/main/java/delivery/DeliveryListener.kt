package delivery

/** Run once a response has been handed to its request (the delivery task's callback). */
typealias DeliveryListener = Runnable
