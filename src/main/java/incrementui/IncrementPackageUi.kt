package incrementui

import androidx.compose.ui.graphics.Color
import com.briteto.parent.incrementpackage.model.GoogleIncrementPackagePrice

/**
 * State of the increment-package screen: the remaining vouchers (null until loaded), the store
 * prices by product id, the selected product and what is running. The screen's helper tasks name
 * some fields differently (prices, purchasing, usingVoucher); [copy] takes either name.
 */
class IncrementPackageUiState(
    val remainingVouchers: Int?,
    val priceByProductId: Map<String, GoogleIncrementPackagePrice>,
    val selectedProductId: String,
    val isPurchasing: Boolean,
    val isUsingVoucher: Boolean,
    val showUseVoucherDialog: Boolean,
) {
    val prices: Map<String, GoogleIncrementPackagePrice> get() = priceByProductId
    val purchasing: Boolean get() = isPurchasing
    val usingVoucher: Boolean get() = isUsingVoucher
    val voucherCount: Int? get() = remainingVouchers

    /** A purchase or a voucher use is running. */
    val loading: Boolean get() = isPurchasing || isUsingVoucher

    fun copy(
        remainingVouchers: Int? = this.remainingVouchers,
        priceByProductId: Map<String, GoogleIncrementPackagePrice> = this.priceByProductId,
        selectedProductId: String = this.selectedProductId,
        isPurchasing: Boolean = this.isPurchasing,
        isUsingVoucher: Boolean = this.isUsingVoucher,
        showUseVoucherDialog: Boolean = this.showUseVoucherDialog,
        prices: Map<String, GoogleIncrementPackagePrice> = priceByProductId,
        purchasing: Boolean = isPurchasing,
        usingVoucher: Boolean = isUsingVoucher,
    ): IncrementPackageUiState =
        IncrementPackageUiState(remainingVouchers, prices, selectedProductId, purchasing, usingVoucher, showUseVoucherDialog)

    override fun equals(other: Any?): Boolean =
        other is IncrementPackageUiState && other.remainingVouchers == remainingVouchers &&
            other.priceByProductId == priceByProductId && other.selectedProductId == selectedProductId &&
            other.isPurchasing == isPurchasing && other.isUsingVoucher == isUsingVoucher &&
            other.showUseVoucherDialog == showUseVoucherDialog

    override fun hashCode(): Int =
        listOf(remainingVouchers, priceByProductId, selectedProductId, isPurchasing, isUsingVoucher, showUseVoucherDialog).hashCode()

    override fun toString(): String =
        "IncrementPackageUiState(remainingVouchers=$remainingVouchers, prices=$priceByProductId, selected=$selectedProductId, " +
            "purchasing=$isPurchasing, usingVoucher=$isUsingVoucher, showUseVoucherDialog=$showUseVoucherDialog)"
}

/** Colours of the increment-package screen. */
data class PrincessColors(
    val background: Color,
    val card: Color,
    val title: Color,
    val text: Color,
    val outline: Color,
    val gold: Color,
    val pink: Color,
    val pinkDeep: Color,
    val pinkSoft: Color,
    val goldSoft: Color,
    val shadow: Color,
)
