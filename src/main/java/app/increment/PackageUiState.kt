package app.increment

data class PackageUiState(
    val voucherCount: Int?,
    val prices: Map<*, *>,
    val selectedProductId: String,
    val paying: Boolean,
    @JvmField val usingVoucher: Boolean,
    val showUseVoucherDialog: Boolean,
) {
    /**
     * Prints the name UiState rather than PackageUiState, and a null voucherCount prints as null.
     */
    override fun toString(): String =
        "UiState(voucherCount=" + voucherCount + ", prices=" + prices + ", selectedProductId=" + selectedProductId +
            ", paying=" + paying + ", usingVoucher=" + usingVoucher + ", showUseVoucherDialog=" + showUseVoucherDialog + ")"

    companion object {
        /**
         * copy() in the form the Java callbacks call it: a set bit of [mask] keeps that field of
         * [state] (bit 0 voucherCount ... bit 5 showUseVoucherDialog), a clear bit takes the
         * argument.
         */
        @JvmStatic
        fun `copy$default`(
            state: PackageUiState, voucherCount: Int?, prices: Map<*, *>?, selectedProductId: String?,
            paying: Boolean, usingVoucher: Boolean, showUseVoucherDialog: Boolean, mask: Int,
        ): PackageUiState = PackageUiState(
            if (mask and 1 != 0) state.voucherCount else voucherCount,
            if (mask and 2 != 0) state.prices else prices ?: emptyMap<Any?, Any?>(),
            if (mask and 4 != 0) state.selectedProductId else selectedProductId ?: "",
            if (mask and 8 != 0) state.paying else paying,
            if (mask and 16 != 0) state.usingVoucher else usingVoucher,
            if (mask and 32 != 0) state.showUseVoucherDialog else showUseVoucherDialog,
        )
    }
}
