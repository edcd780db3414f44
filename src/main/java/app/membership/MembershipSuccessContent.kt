/*
 * Draws the payment state visuals: a check icon for success and a centred spinner while
 * processing. Both are tinted with the page's action colour, converted from its packed Long value.
 */
package app.membership

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CheckCircle
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.yiqicheng.parental.R
import dimens.dimen_res

/**
 * 支付成功图标。
 */
@Composable
internal fun MembershipSuccessContent(state: PageColors) {
    // A null contentDescription marks the icon as decorative for accessibility services.
    Icon(
        imageVector = Icons.Outlined.CheckCircle,
        contentDescription = null,
        modifier = Modifier.size(dimen_res(R.dimen.dp_40)),
        tint = Color(state.action.toULong())
    )
}

/**
 * 支付处理中的加载指示，居中显示。
 */
@Composable
internal fun MembershipProcessingIndicator(state: PageColors) {
    // The full-width box with a fixed 64dp height reserves space, so the layout keeps its height
    // while the spinner shows.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimen_res(R.dimen.dp_64)),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = Color(state.action.toULong()))
    }
}
