package carrier

/** A carrier identity lookup: the token and carrier data, or the error code that stopped it. */
class CarrierUidResult(@JvmField var errCode: String? = null) {
    @JvmField var token: String? = null
    @JvmField var carrier: String? = null
    @JvmField var vendor: String? = null
    @JvmField var province: String? = null
    @JvmField var state: Int = 0
    @JvmField var timestamp: Long = 0L
}
