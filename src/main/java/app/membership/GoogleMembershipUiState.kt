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
) {
    companion object {
        /**
         * copy() as the Java callers make it, on the screen's state (membership.UiState): a set bit of mask keeps
         * that field (0 loading, 1 error, 2 plans, 3 selected product, 4 current product, 5 expiry, 6 paying).
         */
        @JvmStatic
        fun copy(
            state: membership.UiState, loading: Boolean, error: String?, plans: List<membership.PlanUiModel>?, selectedProductId: String?,
            currentProductType: String?, expiryTimestamp: Long, paying: Boolean, mask: Int,
        ): membership.UiState = state.copy(
            loading = if (mask and 1 != 0) state.loading else loading,
            error = if (mask and 2 != 0) state.error else error!!,
            plans = if (mask and 4 != 0) state.plans else plans!!,
            selectedPlanId = if (mask and 8 != 0) state.selectedPlanId else selectedProductId!!,
            currentPlanId = if (mask and 16 != 0) state.currentPlanId else currentProductType!!,
            memberExpiryTimestamp = if (mask and 32 != 0) state.memberExpiryTimestamp else expiryTimestamp,
            paying = if (mask and 64 != 0) state.paying else paying,
        )
    }
}
