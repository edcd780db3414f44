package membership

import androidx.compose.ui.graphics.Color
import app.membership.GoogleMembershipPrices
import com.briteto.parent.membership.GoogleMembershipProduct

/** One benefit row of the membership screen: its text and an emoji icon. */
data class ActionItem(val title: String, val icon: String)

/** Colours of the membership screen, taken from the theme (and fixed light/dark accents). */
data class MembershipPalette(
    val background: Color,
    val card: Color,
    val text: Color,
    val textSecondary: Color,
    val primary: Color,
    val buttonBackground: Color,
    val buttonText: Color,
    val border: Color,
    val cardElevated: Color,
    val chipFreeBg: Color,
    val chipFreeText: Color,
    val chipPurchasedBg: Color,
    val chipPurchasedText: Color,
)

/**
 * Store price of one subscription. Amounts are micros (1,990,000 = 1.99 in [currencyCode]);
 * [offerPriceMicros] is the first offer phase (0 for a free trial), null when there is no offer.
 */
data class PlanPricing(
    val productId: String,
    val priceText: String,
    val offerPriceText: String,
    val priceMicros: Long,
    val offerPriceMicros: Long?,
    val currencyCode: String,
) {
    /** A positive offer price is what the user pays; otherwise the base price. */
    val effectivePriceMicros: Long
        get() = offerPriceMicros?.takeIf { it > 0 } ?: priceMicros
}

/** A plan shown on the screen: the product (its tags: "MonthPlus", "SeasonPlus", "YearPlus") and its store price. */
data class PlanUiModel(val product: GoogleMembershipProduct, val pricing: PlanPricing)

/**
 * Whole state of the membership screen; every change is a copy. [paying] is set while a store
 * purchase runs (the payment tasks name it isPaying too; [copy] takes either name).
 */
class UiState(
    val loading: Boolean,
    val error: String,
    val plans: List<PlanUiModel>,
    val selectedPlanId: String,
    val currentPlanId: String,
    val memberExpiryTimestamp: Long,
    val showPromoBanner: Boolean,
    val showBottomActions: Boolean,
    val paying: Boolean = false,
) {
    val isPaying: Boolean get() = paying

    fun copy(
        loading: Boolean = this.loading,
        error: String = this.error,
        plans: List<PlanUiModel> = this.plans,
        selectedPlanId: String = this.selectedPlanId,
        currentPlanId: String = this.currentPlanId,
        memberExpiryTimestamp: Long = this.memberExpiryTimestamp,
        showPromoBanner: Boolean = this.showPromoBanner,
        showBottomActions: Boolean = this.showBottomActions,
        paying: Boolean = this.paying,
        isPaying: Boolean = paying,
    ): UiState = UiState(
        loading, error, plans, selectedPlanId, currentPlanId, memberExpiryTimestamp,
        showPromoBanner, showBottomActions, isPaying,
    )

    override fun equals(other: Any?): Boolean =
        other is UiState && other.loading == loading && other.error == error && other.plans == plans &&
            other.selectedPlanId == selectedPlanId && other.currentPlanId == currentPlanId &&
            other.memberExpiryTimestamp == memberExpiryTimestamp && other.showPromoBanner == showPromoBanner &&
            other.showBottomActions == showBottomActions && other.paying == paying

    override fun hashCode(): Int =
        listOf(loading, error, plans, selectedPlanId, currentPlanId, memberExpiryTimestamp, showPromoBanner, showBottomActions, paying).hashCode()

    override fun toString(): String =
        "UiState(loading=$loading, error=$error, plans=${plans.size}, selected=$selectedPlanId, current=$currentPlanId, " +
            "expiry=$memberExpiryTimestamp, paying=$paying)"
}

/** Per-month price of a plan (GoogleMembershipPrices.toMonthlyPrice): yearly over 12 months, quarterly over 3. */
object MonthlyPriceCalculator {
    @JvmStatic
    fun monthlyMicros(priceMicros: Long, tags: String): Long = GoogleMembershipPrices.toMonthlyPrice(priceMicros, tags)
}
