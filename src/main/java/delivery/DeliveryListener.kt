package delivery

/** Told once a response has been handed to its request. */
fun interface DeliveryListener {
    fun onDelivered()
}
