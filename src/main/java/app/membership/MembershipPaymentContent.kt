/*
 * Provides the title, message and processing texts for the payment result area. Each one takes its
 * string from the activity and its colour from PageColors, whose Long fields become Compose
 * colours through their packed ULong value.
 */
package app.membership

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import com.briteto.parent.membership.GoogleMembershipActivity
import com.yiqicheng.parental.R
import dimens.dimen_sp_res
import widget.CommonText

/**
 *  成功文案
 */
@Composable
internal fun GoogleMembershipActivity.PaymentSuccessTitle(state: PageColors) {
    Text(
        text = getString(R.string.gm_payment_success_title),
        fontSize = dimen_sp_res(R.dimen.sp_18),
        color = Color(state.primaryText.toULong()),
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * 支付成功信息。
 */
@Composable
internal fun GoogleMembershipActivity.PaymentSuccessMessage(state: PageColors) {
    // Uses the shared CommonText widget and passes only the secondary colour, so size and weight
    // are left to that widget.
    CommonText(
        text = getString(R.string.gm_payment_success_message),
        color = Color(state.secondaryText.toULong())
    )
}

/**
 * 支付进度状态文案。
 */
@Composable
internal fun GoogleMembershipActivity.PaymentProcessingState(state: PageColors) {
    // Filling the width lets the centred alignment span the whole row, and lineHeight keeps
    // wrapped lines evenly spaced.
    Text(
        text = getString(R.string.gm_payment_processing),
        modifier = Modifier.fillMaxWidth(),
        fontSize = dimen_sp_res(R.dimen.sp_18),
        color = Color(state.primaryText.toULong()),
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        lineHeight = dimen_sp_res(R.dimen.sp_24)
    )
}
