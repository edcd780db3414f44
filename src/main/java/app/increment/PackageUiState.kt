package app.increment

data class PackageUiState(
    val voucherCount: Int?,
    val prices: Map<*, *>,
    val selectedProductId: String,
    val paying: Boolean,
    val usingVoucher: Boolean,
    val showUseVoucherDialog: Boolean,
) {
    /**
     * Prints the name UiState rather than PackageUiState, and a null voucherCount prints as null.
     */
    override fun toString(): String =
        "UiState(voucherCount=" + voucherCount + ", prices=" + prices + ", selectedProductId=" + selectedProductId +
            ", paying=" + paying + ", usingVoucher=" + usingVoucher + ", showUseVoucherDialog=" + showUseVoucherDialog + ")"
}
