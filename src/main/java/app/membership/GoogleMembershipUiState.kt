package app.membership

/**
 * Immutable screen state; FailureReporter changes it only through copy, for example resetting
 * paying.
 */
data class GoogleMembershipUiState(
    val loading: Boolean,
    val error: String,
    val plans: List<GoogleMembershipPlan>,
    val selectedProductId: String,
    val currentProductType: String,
    val expiryTimestamp: Long,
    val paying: Boolean,
    val paymentSuccess: Boolean
)
