/*
 * Builds the save button label as a row lambda that reads the save string from the activity when
 * composed and draws it in the caller's textColor.
 */
package app.strategy.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import com.yiqicheng.parental.R

import dimens.dimenSp

fun saveButtonContent(activity: StrategyRuleEditActivity, textColor: Color): @Composable RowScope.() -> Unit = {
    Text(
        text = activity.getString(R.string.strategy_save),
        color = textColor,
        fontSize = dimenSp(R.dimen.sp_16),
        fontWeight = FontWeight.Medium,
    )
}
