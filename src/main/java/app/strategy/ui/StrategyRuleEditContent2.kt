/*
 * Factories that bind a StrategyRuleEditActivity into composable lambdas for the rule edit screen.
 * These lambdas cover list header and footer items, button labels, the rule name field decoration,
 * the weekday chip grid and the limit mode options. Each factory only captures the activity.
 * Strings, colors and state are read when the returned lambda is composed, so the displayed text
 * follows the activity's current resources and state.
 */
package app.strategy.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow

import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import com.yiqicheng.parental.R

import app.ui.common.showSecondaryText as NegativeButtonText
import app.ui.common.showPrimaryText as PositiveButtonText
import dimens.dimenDp
import dimens.dimenSp
import strategy.StrategyUtils.weekDayBits as WEEKDAY_VALUES
import strategy.StrategyUtils.getWeekDayNames as weekdayNames

/**
 * The header and footer items of the rule list delegate to the activity's own AppsCard and
 * RuleSettingsSection composables.
 */
fun ruleHeaderItemContent(activity: StrategyRuleEditActivity): @Composable LazyItemScope.() -> Unit = {
    activity.AppsCard()
}

fun ruleFooterItemContent(activity: StrategyRuleEditActivity): @Composable LazyItemScope.() -> Unit = {
    activity.RuleSettingsSection()
}

/**
 * Text button labels: confirm and delete use the primary text style, and cancel uses the secondary
 * one.
 */
fun confirmTextButtonContent(activity: StrategyRuleEditActivity): @Composable RowScope.() -> Unit = {
    PositiveButtonText(activity.getString(R.string.word_confirm))
}

fun deleteTextButtonContent(activity: StrategyRuleEditActivity): @Composable RowScope.() -> Unit = {
    PositiveButtonText(activity.getString(R.string.strategy_delete))
}

fun cancelTextButtonContent(activity: StrategyRuleEditActivity): @Composable RowScope.() -> Unit = {
    NegativeButtonText(activity.getString(R.string.word_cancel))
}

// Decoration of the rule name field: shows a placeholder while the name is empty
fun ruleNameDecorationBox(
    activity: StrategyRuleEditActivity,
): @Composable (innerTextField: @Composable () -> Unit) -> Unit = { innerTextField ->
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
        // Reading ruleName inside the composable makes the placeholder appear or vanish as the
        // name changes. It is placed before innerTextField, so in the Box the field's own content
        // is drawn over it.
        if (activity.ruleName.value.isEmpty()) {
            Text(
                text = activity.getString(R.string.strategy_rule_name_placeholder),
                color = activity.secondaryTextColor(),
                fontSize = dimenSp(R.dimen.sp_12),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // This is called whether or not the placeholder shows, so the editable text is always
        // present.
        innerTextField()
    }
}

// Weekday chips, laid out five per row; short rows are padded with spacers
fun effectiveDateCardContent(activity: StrategyRuleEditActivity): @Composable ColumnScope.() -> Unit = {
    activity.SectionTitle(activity.getString(R.string.strategy_effective_date))
    val weekPrefix = activity.getString(R.string.strategy_week_prefix)
    val dayLabels = weekdayNames(activity).map { weekPrefix + it }
    Column(
        verticalArrangement = Arrangement.spacedBy(dimenDp(R.dimen.dp_8)),
        modifier = Modifier.fillMaxWidth().padding(top = dimenDp(R.dimen.dp_8)),
    ) {
        // The rows are built from label indices cut into groups of five. With seven names, for
        // example, the rows are indices 0 to 4 and then 5 and 6.
        for (row in dayLabels.indices.chunked(5)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(dimenDp(R.dimen.dp_8)),
            ) {
                for (index in row) {
                    // The label and its value share one index, so weekDayBits must be at least as
                    // long as the name list and in the same order.
                    activity.WeekDayChip(dayLabels[index], WEEKDAY_VALUES[index], Modifier.weight(1f))
                }
                // This pads a short row with weighted spacers. A row of 2 chips gets 3 spacers, so
                // each chip keeps the width it would have in a full row of five.
                repeat(5 - row.size) {
                    Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

fun cancelButtonContent(activity: StrategyRuleEditActivity): @Composable RowScope.() -> Unit = {
    Text(
        text = activity.getString(R.string.word_cancel),
        color = activity.secondaryTextColor(),
        fontSize = dimenSp(R.dimen.sp_16),
        fontWeight = FontWeight.Medium,
    )
}

/**
 * The label is plain white, unlike cancelButtonContent, which uses the activity's secondary text
 * color.
 */
fun confirmButtonContent(activity: StrategyRuleEditActivity): @Composable RowScope.() -> Unit = {
    Text(
        text = activity.getString(R.string.word_confirm),
        color = Color.White,
        fontSize = dimenSp(R.dimen.sp_16),
        fontWeight = FontWeight.Medium,
    )
}

fun limitModeCardContent(activity: StrategyRuleEditActivity): @Composable ColumnScope.() -> Unit = {
    activity.SectionTitle(activity.getString(R.string.strategy_limit_mode))
    Column(verticalArrangement = Arrangement.spacedBy(dimenDp(R.dimen.dp_6))) {
        // The integers 0 to 3 are the mode values given to LimitModeOption, in the order both,
        // duration, range and disabled.
        activity.LimitModeOption(activity.getString(R.string.strategy_limit_mode_both), 0)
        activity.LimitModeOption(activity.getString(R.string.strategy_limit_mode_duration), 1)
        activity.LimitModeOption(activity.getString(R.string.strategy_limit_mode_range), 2)
        activity.LimitModeOption(activity.getString(R.string.strategy_limit_mode_disabled), 3)
    }
}
