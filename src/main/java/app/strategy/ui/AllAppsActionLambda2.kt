/*
 * A no-argument callback on the all-apps screen, where variant picks the action taken for one
 * ManagedApp. Variants 0 and 1 both toggle the app's package through toggleSelection. Variant 2
 * clears pendingSelection and stores the package in detailPackage. Any other variant treats
 * pendingSelection as a set of rule tagIds, strips the app's package from those rules, and hands
 * the rebuilt list and an AllAppsAction to AppRulesSyncCoroutine.
 */
package app.strategy.ui

import com.briteto.parent.login.model.strategy.StrategyTable
import com.briteto.parent.strategy.activity.AllAppsActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import app.strategy.AppRuleManager
import strategy.StrategyUtils

class AllAppsActionLambda2(@JvmField val activity: AllAppsActivity, @JvmField val managedApp: ManagedApp, @JvmField val variant: Int) : Function0<Any?> {

    override fun invoke(): Any {
        val unit = gk.b0_2.a
        val app: ManagedApp = this.managedApp
        val allAppsActivity: AllAppsActivity = this.activity

        when (this.variant) {
            0 -> {
                allAppsActivity.toggleSelection(app.packageName)
                return unit
            }

            1 -> {
                allAppsActivity.toggleSelection(app.packageName)
                return unit
            }

            2 -> {
                allAppsActivity.pendingSelection = emptySet()
                allAppsActivity.detailPackage = app.packageName
                return unit
            }

            else -> {
                // An empty pendingSelection means no rule was picked, so only a no-changes toast
                // is shown and nothing is saved.
                if (!allAppsActivity.pendingSelection.isEmpty()) {
                    val rules: List<StrategyTable.TimeRangeRuleItem> = AppRuleManager.loadAppRules()
                    val filteredList: ArrayList<StrategyTable.TimeRangeRuleItem> = ArrayList()

                    // Remove this app from the selected rules and drop rules left without apps
                    for (item in rules) {
                        // Package lists are edited on the result of StrategyUtils.copyRuleItem,
                        // not on the loaded item itself.
                        val copy: StrategyTable.TimeRangeRuleItem = StrategyUtils.copyRuleItem(item)

                        if (allAppsActivity.pendingSelection.contains(copy.tagId)) {
                            val packages: List<String> = copy.appPackageNames
                            val filteredPackages: ArrayList<String> = ArrayList()

                            for (pkg in packages) {
                                if (pkg != app.packageName) {
                                    filteredPackages.add(pkg)
                                }
                            }

                            copy.appPackageNames = filteredPackages
                        }

                        // Any rule whose package list ends up empty is dropped, whether it was
                        // selected or not. For example, with app a, a selected rule [a, b] is kept
                        // as [b] and a selected rule [a] is left out.
                        val collected: StrategyTable.TimeRangeRuleItem? = if (copy.appPackageNames.isNotEmpty()) copy else null
                        if (collected != null) {
                            filteredList.add(collected)
                        }
                    }

                    val result = AllAppsAction(allAppsActivity, 10)
                    // The sync starts only when isRestrictionsDisabled() returns false, after
                    // isSaving is set to true. Otherwise the method returns without saving or
                    // showing a toast.
                    if (!allAppsActivity.isRestrictionsDisabled()) {
                        allAppsActivity.isSaving.value = true
                        el.j0_2.y(el.j0_2.c(), el.t0_2.b, AppRulesSyncCoroutine(filteredList, allAppsActivity, result, null), 2)
                        return unit
                    }
                } else {
                    ToastUtils.show(allAppsActivity.getString(R.string.strategy_all_apps_no_changes))
                }
                return unit
            }
        }
    }
}
