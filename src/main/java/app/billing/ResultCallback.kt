package app.billing

/** Outcome of a purchase flow or of a price query: success with the order id (or price JSON), or a failure code and text. */
interface ResultCallback {
    fun success(orderId: String)

    fun fail(code: Int, message: String)
}

/** Receives the local prices of a product query (success with a JSON list) or its failure. */
typealias BillingInfoListener = ResultCallback
