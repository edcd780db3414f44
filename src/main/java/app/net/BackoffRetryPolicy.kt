package app.net

/** Retry policy whose timeout grows by [backoffMultiplier] on each retry. */
class BackoffRetryPolicy(
    @JvmField var currentTimeoutMs: Int = 2500,
    @JvmField val maxNumRetries: Int = 1,
    @JvmField val backoffMultiplier: Float = 1.0f,
) {
    @JvmField
    var currentRetryCount: Int = 0
}
