/*
 * A click action is bound to one package option on the purchase screen. Which public constructor
 * is used fixes what the action does. Passing the activity first selects the option's product, and
 * passing the option first may open the use-voucher dialog. Both paths read the current state with
 * getUiState and write back a copy with one field changed.
 */
package app.increment

import com.briteto.parent.incrementpackage.GoogleIncrementPackageActivity
import com.briteto.parent.incrementpackage.model.GoogleIncrementPackageOption

class PackageSelectAction private constructor(
    private val activity: GoogleIncrementPackageActivity,
    private val option: GoogleIncrementPackageOption,
    private val kind: Int,
) : () -> Unit {

    /**
     * Activity first gives kind 0, which selects the product.
     */
    constructor(activity: GoogleIncrementPackageActivity, option: GoogleIncrementPackageOption) :
        this(activity, option, 0)

    /**
     * Option first gives kind 1, which handles the voucher request.
     */
    constructor(option: GoogleIncrementPackageOption, activity: GoogleIncrementPackageActivity) :
        this(activity, option, 1)

    override fun invoke() {
        val a = activity
        val o = option
        when (kind) {
            0 -> {
                // Only selectedProductId changes, and every other field is carried over from the
                // current state.
                a.setUiState(a.getUiState().copy(selectedProductId = o.productId))
            }
            else -> {
                // Only the voucher product asks to use a voucher, and only when some are left
                if (o.productId == "one_vouchers") {
                    val voucherCount = a.getUiState().voucherCount
                    // A null count is treated as 0, so no dialog appears. A count of 2 sets
                    // showUseVoucherDialog to true.
                    if ((voucherCount ?: 0) > 0) {
                        a.setUiState(a.getUiState().copy(showUseVoucherDialog = true))
                    }
                }
            }
        }
    }
}
