/*
 * Renders one lazy-list item in one of three layouts, chosen by kind: 0 is a membership plan row,
 * 1 is a rule card with a remove/undo button, and any other value is a selectable rule card. The
 * untyped fields host, rules, extra and state are cast differently for each kind. Constructor
 * arguments must therefore match the kind, or the casts in invoke throw. Click handlers are
 * wrapped in remember keyed on the activity and the item, so recomposition reuses the same handler
 * object.
 */
package app.membership

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import app.strategy.ui.AllAppsColors
import app.strategy.ui.SetTagAction
import app.strategy.ui.ToggleTagAction
import dimens.textSizeResource
import com.briteto.parent.login.model.strategy.StrategyTable
import com.briteto.parent.membership.GoogleMembershipActivity
import com.briteto.parent.strategy.activity.AllAppsActivity
import com.drabelia.mkbase.base.BaseActivity
import com.yiqicheng.parental.R

/**
 * Fields are stored untyped. Their meaning is fixed by kind: in kind 1 host holds the displayed
 * items and extra holds the activity, while in the other kinds host is the activity.
 */
internal class ComposableContentLambda private constructor(
    private val kind: Int,
    private val rules: List<*>,
    private val host: Any,
    private val extra: Any?,
    private val state: Any?
) {
    /**
     * The caller supplies kind, which must be 0 (membership plans) or a non-1 value (rule cards).
     * The argument order here differs from the field order.
     */
    constructor(rules: List<*>, activity: BaseActivity, extra: Any?, state: Any?, kind: Int) :
        this(kind, rules, activity, extra, state)

    // Item row with the remove / undo button: the displayed items are held in host
    constructor(items: List<*>, activity: AllAppsActivity, colors: AllAppsColors, rules: List<*>) :
        this(1, rules, items, activity, colors)

        /**
         * index must be within the list that the current kind reads from: rules for kind 0 and the
         * default branch, host for kind 1.
         */
        @Suppress("UNCHECKED_CAST")
        @Composable
        operator fun invoke(itemScope: LazyItemScope, index: Int) {
            when (kind) {
                0 -> {
                    val activity = host as GoogleMembershipActivity
                    val plan = rules[index] as GoogleMembershipPlan
                    // A plan is selected when its product id equals the id of the plan in extra. A
                    // null extra yields null, so no plan is marked as selected.
                    val selected = plan.playPrice.productId == (extra as GoogleMembershipPlan?)?.playPrice?.productId
                    activity.PlanItem(
                        plan,
                        selected,
                        state as PageColors,
                        remember(activity, plan) { activity.PlanClickAction(plan) }
                    )
                }
                1 -> {
                    val activity = extra as AllAppsActivity
                    val colors = state as AllAppsColors
                    // The row comes from the displayed items in host, while the full rules list is
                    // passed separately to RuleItemRow.
                    val rule = (host as List<*>)[index] as StrategyTable.TimeRangeRuleItem
                    // A rule counts as pending removal while its tagId is in pendingRemoveTagIds.
                    // This one flag drives every visual difference below.
                    val isRemoving = activity.pendingRemoveTagIds.value.contains(rule.tagId)
                    // The same shape is used for background and border, so their corners line up.
                    val shape = RoundedCornerShape(dimensionResource(R.dimen.dp_14))
                    // A pending card is dimmed: the remove background at 55% alpha and the
                    // remove-text color at 25% alpha for the border.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(
                                if (isRemoving) colors.removeBackground.copy(alpha = 0.55f) else colors.cardBackground,
                                shape
                            )
                            .border(
                                dimensionResource(R.dimen.dp_1),
                                if (isRemoving) colors.removeText.copy(alpha = 0.25f) else colors.cardBorder,
                                shape
                            )
                            .padding(dimensionResource(R.dimen.dp_15))
                    ) {
                        activity.RuleItemRow(rule, rules as List<StrategyTable.TimeRangeRuleItem>, colors)
                        // In select mode only the rule row is shown, without the remove/undo
                        // button or the pending note.
                        if (!activity.isSelectMode) {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = dimensionResource(R.dimen.dp_12)),
                                contentAlignment = Alignment.CenterEnd
                            ) {
                                // The button flips the rule's pending-removal state through
                                // ToggleTagAction. Its colors and label swap between remove and
                                // undo according to isRemoving.
                                Box(
                                    modifier = AllAppsActivity.clickableModifier(
                                        Modifier
                                            .height(dimensionResource(R.dimen.dp_32))
                                            .background(
                                                if (isRemoving) colors.undoBackground else colors.removeBackground,
                                                RoundedCornerShape(dimensionResource(R.dimen.dp_16))
                                            ),
                                        remember(activity, rule) { ToggleTagAction(activity, rule) }
                                    ).padding(horizontal = dimensionResource(R.dimen.dp_10)),
                                    contentAlignment = Alignment.Center
                                ) {
                                    Text(
                                        text = activity.getString(
                                            if (isRemoving) R.string.strategy_all_apps_undo else R.string.strategy_all_apps_remove_rule
                                        ),
                                        color = if (isRemoving) colors.undoText else colors.removeText,
                                        fontSize = textSizeResource(R.dimen.sp_12),
                                        fontWeight = FontWeight.SemiBold
                                    )
                                }
                            }
                            // The pending-removal note appears only while the rule is marked for
                            // removal.
                            if (isRemoving) {
                                Text(
                                    text = activity.getString(R.string.strategy_all_apps_pending_remove),
                                    modifier = Modifier.padding(top = dimensionResource(R.dimen.dp_10)),
                                    color = colors.removeText,
                                    fontSize = textSizeResource(R.dimen.sp_12),
                                    fontWeight = FontWeight.SemiBold
                                )
                            }
                        }
                    }
                }
                else -> {
                    val activity = host as AllAppsActivity
                    val rule = rules[index] as StrategyTable.TimeRangeRuleItem
                    // In this kind, extra holds the full rule list, while rules holds the list
                    // that the index reads from.
                    val allRules = extra as List<StrategyTable.TimeRangeRuleItem>
                    val colors = state as AllAppsColors
                    // At most one card is highlighted: the one whose tagId equals selectedTagId.
                    // Tapping sets it through SetTagAction.
                    val isSelected = activity.selectedTagId.value == rule.tagId
                    activity.RuleCard(rule, allRules, isSelected, colors, remember(activity, rule) { SetTagAction(activity, rule) })
                }
            }
        }
    }
