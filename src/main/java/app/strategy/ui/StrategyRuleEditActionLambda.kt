/*
 * Handles the actions and small queries of the rule editor screen as a no-argument callback, with
 * variant choosing the branch. Most branches set Compose MutableState fields on
 * StrategyRuleEditActivity (showTimeSection, showLimitSection, showDurationSection,
 * selectedTimeSlotIndex) and return the shared result value. Variants 5, 8 and 9 instead return a
 * Boolean or String read from the intent or from tagId. Saving runs applyRuleChanges first and
 * only then passes StrategyRuleSaveFlowCoroutine to el.j0_2.y. Variant 6 passes
 * StrategyRuleSaveCoroutine the same way after hiding the limit section.
 */
package app.strategy.ui

import android.content.Intent
import com.briteto.parent.strategy.activity.AllAppsActivity
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import repository.queryAllApplications
import java.util.ArrayList
import androidx.compose.runtime.MutableState

class StrategyRuleEditActionLambda(@JvmField val activity: StrategyRuleEditActivity, @JvmField val variant: Int) : Function0<Any?> {

    override fun invoke(): Any {
        val unit = gk.b0_2.a
        val strategyRuleEditActivity: StrategyRuleEditActivity = this.activity

        // Variants outside 0 to 12 fall to the last branch, which hides the duration section.
        when (this.variant) {
            0 -> {
                (strategyRuleEditActivity.selectedTimeSlotIndex as MutableState<Any?>).value = null
                return unit
            }

            1 -> {
                (strategyRuleEditActivity.showTimeSection as MutableState<Any?>).value = false
                return unit
            }

            2 -> {
                (strategyRuleEditActivity.showLimitSection as MutableState<Any?>).value = false
                return unit
            }

            3 -> {
                try {
                    // Validates and writes the editor state into the rule. Any Throwable aborts
                    // the save and shows its message, or strategy_save_failed when the message is
                    // null.
                    strategyRuleEditActivity.applyRuleChanges()
                } catch (e: Throwable) {
                    val errorMsg: String = e.message ?: strategyRuleEditActivity.getString(R.string.strategy_save_failed)
                    ToastUtils.show(errorMsg)
                    // Returning here keeps the save coroutine from starting after a failed apply.
                    return unit
                }
                val save: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { StrategyRuleSaveFlowCoroutine(strategyRuleEditActivity).run() }
                el.j0_2.y(el.j0_2.c(), el.t0_2.b, save, 2)
                return unit
            }

            4 -> {
                (strategyRuleEditActivity.showTimeSection as MutableState<Any?>).value = false
                return unit
            }

            5 -> {
                // Defaults to true when the is_screen extra is absent.
                return strategyRuleEditActivity.getIntent().getBooleanExtra("is_screen", true)
            }

            6 -> {
                (strategyRuleEditActivity.showLimitSection as MutableState<Any?>).value = false
                // The delete dialog is hidden before the delete coroutine is launched.
                val delete: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { StrategyRuleSaveCoroutine(strategyRuleEditActivity).run() }
                el.j0_2.y(el.j0_2.c(), el.t0_2.b, delete, 2)
                return unit
            }

            7 -> {
                (strategyRuleEditActivity.showLimitSection as MutableState<Any?>).value = false
                return unit
            }

            8 -> {
                val tagId: String? = strategyRuleEditActivity.getIntent().getStringExtra("tag_id")
                // A missing tag_id extra is returned as an empty string, never null.
                return tagId ?: ""
            }

            9 -> {
                // True when tagId has any non-whitespace character; an empty or all-space tagId
                // gives false.
                return !strategyRuleEditActivity.tagId.isBlank()
            }

            10 -> {
                // The checks run in order. On a HarmonyOS app the time section opens instead of
                // the picker, an empty result from queryAllApplications gives a toast, and only
                // otherwise is AllAppsActivity launched.
                if (StrategyRuleEditActivity.isHarmonyOsApp()) {
                    (strategyRuleEditActivity.showTimeSection as MutableState<Any?>).value = true
                } else if (queryAllApplications().isEmpty()) {
                    ToastUtils.show(strategyRuleEditActivity.getString(R.string.strategy_no_apps))
                } else {
                    // Open the app picker with the current selection preselected
                    strategyRuleEditActivity.selectAppLauncher.launch(Intent(strategyRuleEditActivity, AllAppsActivity::class.java).apply {
                        this.putExtra("select_mode", true)
                        // putStringArrayListExtra takes an ArrayList, so selectedPackages is
                        // copied into one before being passed.
                        val selectedArrayList: ArrayList<String> = ArrayList(strategyRuleEditActivity.selectedPackages)
                        this.putStringArrayListExtra("selected_packages", selectedArrayList)
                    })
                }
                return unit
            }

            11 -> {
                // Duration limits are refused with a toast for HarmonyOS rules; the duration
                // section opens only otherwise.
                if (strategyRuleEditActivity.isHarmonyOsRule()) {
                    ToastUtils.show(strategyRuleEditActivity.getString(R.string.strategy_harmony_duration_unsupported))
                } else {
                    (strategyRuleEditActivity.showDurationSection as MutableState<Any?>).value = true
                }
                return unit
            }

            12 -> {
                // The index is set to the current size, one past the last existing range. With two
                // usable ranges it becomes 2.
                val newIndex: Int = strategyRuleEditActivity.usableTimeRanges.size
                (strategyRuleEditActivity.selectedTimeSlotIndex as MutableState<Any?>).value = newIndex
                return unit
            }

            else -> {
                (strategyRuleEditActivity.showDurationSection as MutableState<Any?>).value = false
                return unit
            }
        }
    }
}
