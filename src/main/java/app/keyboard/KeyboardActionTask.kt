/*
 * Runs one of many unrelated callbacks chosen by type, each reading valueParameter and type2
 * through casts that throw when the values do not suit that type. The cases cover applying pending
 * handles to a TextSelectionState, opening link URLs, building a descriptor from enum names,
 * searching a slot table for an object, sending a text classification intent, and several activity
 * actions for rules, bind codes and app selection. Cases 0, 2, 3 and 8 return a computed value,
 * and every other case returns Unit. The secondary constructor fixes type to 1 for link clicks.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.keyboard

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.view.textclassifier.TextClassification
import com.briteto.parent.valvano.model.ValvaNoBindCodeInfo
import com.briteto.parent.valvano.view.ValvaNoActivity
import com.briteto.parent.login.model.strategy.StrategyTable
import com.briteto.parent.siteblocking.SiteBlockingActivity
import com.briteto.parent.strategy.activity.AllAppsActivity
import com.briteto.parent.strategy.activity.BaseStrategyRuleListActivity
import com.briteto.parent.strategy.activity.StrategyRuleEditActivity
import com.drabelia.mkbase.utils.ToastUtils
import com.yiqicheng.parental.R
import j1.a2_2
import j1.b2_2
import j1.d2_2
import kotlin.jvm.internal.Ref
import strategy.StrategyUtils
import app.strategy.ui.AllAppsAction
import app.strategy.ui.AppRulesSyncCoroutine
import app.strategy.ui.SelectedAppDisplay
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState

/** Shared callback; [type] selects which action [invoke] runs on the two stored values. */
class KeyboardActionTask(val type: Int, val valueParameter: Any?, val type2: Any?) : () -> Any? {

    override fun invoke(): Any? {
        when (type) {
            0 -> {
                // Case 0 runs every pending handle on one TextValueBuilder seeded with the current
                // layoutResult and writes the result back. It returns type2 only when there is no
                // builder or the result is null.
                val builder = valueParameter as TextSelectionState?
                val value = type2 as androidx.compose.ui.text.AnnotatedString?
                if (builder != null) {
                    val handlers = builder.handles
                    // With no handles the stored value is kept as it is and no builder is made.
                    val newValue = if (handlers.isEmpty()) {
                        builder.layoutResult
                    } else {
                        val textValueBuilder = TextValueBuilder(builder.layoutResult)
                        // Handles run in list order, all on the same builder.
                        for (i in 0 until handlers.size) {
                            handlers[i].invoke(textValueBuilder)
                        }
                        textValueBuilder.text
                    }
                    // This is stored before the null check, so a null result also clears
                    // layoutResult.
                    builder.layoutResult = newValue
                    if (newValue != null) return newValue
                }
                return value
            }
            1 -> {
                val selectionHandle = valueParameter as androidx.compose.ui.text.AnnotatedString.Range<*>
                val hardKeyboardInterceptor = type2 as androidx.compose.ui.platform.UriHandler
                val info = selectionHandle.a as androidx.compose.ui.text.LinkAnnotation
                // Only an androidx.compose.ui.text.LinkAnnotation.Url value is passed to the interceptor; any other kind does nothing.
                if (info is androidx.compose.ui.text.LinkAnnotation.Url) {
                    // An IllegalArgumentException from the handler is caught and dropped, so a
                    // link the handler rejects does nothing.
                    try {
                        hardKeyboardInterceptor.a(info.a)
                    } catch (exception: IllegalArgumentException) {
                    }
                }
            }
            2 -> {
                val holder = valueParameter as o5.p_2
                val name = type2 as String
                // Case 2 builds the descriptor from name and the array length, then passes each
                // constant's name to descriptor.i in array order.
                val values = holder.b as Array<Enum<*>>
                val descriptor: kotlinx.serialization.descriptors.SerialDescriptor = sl.x_2(name, values.size)
                for (i in 0 until values.size) {
                    descriptor.i(values[i].name)
                }
                return descriptor
            }
            3 -> {
                // Case 3 returns an empty list unless ref.C holds and type2 is found. When it is
                // found, it returns what u1.b_2.c reads at that group and slot, followed by
                // ref.D().
                val ref = (valueParameter as u1.e_2).b
                val table: b2_2 = ref.c
                var got: Any? = emptyList<Any?>()
                if (ref.C) {
                    var pair: u1.j_2? = null
                    val reader: a2_2 = table.c()
                    try {
                        // Finds the first group whose node or one of whose slots holds type2.
                        var startIndex = 0
                        search@ while (startIndex < table.c) {
                            // A group's node is checked before its slots, so a match on the node
                            // is kept with a null slot index.
                            if (reader.l(startIndex)) {
                                val key = reader.n(startIndex)
                                if (key === type2 || (key as? j1.w1_2)?.a === type2) {
                                    pair = u1.j_2(startIndex, null)
                                    break
                                }
                            }
                            val groups = reader.b
                            val slot = d2_2.c(groups, startIndex)
                            val next = startIndex + 1
                            // This is the slot count of the group: the next group's entry, or
                            // reader.e for the last group, minus this group's start. For example,
                            // a start of 10 and a next entry of 14 checks slot indices 0 to 3.
                            val endOffset = (if (next < reader.c) groups[next * 5 + 4] else reader.e) - slot
                            for (inGroup in 0 until endOffset) {
                                val obj = reader.h(startIndex, inGroup)
                                if (obj === type2 || (obj as? j1.w1_2)?.a === type2) {
                                    pair = u1.j_2(startIndex, inGroup)
                                    // break@search leaves both loops, so the first match in scan
                                    // order is kept.
                                    break@search
                                }
                            }
                            ++startIndex
                        }
                    } finally {
                        // reader.c() is in finally, so it runs even when the scan throws.
                        reader.c()
                    }
                    val offsetIndex = pair
                    if (offsetIndex != null) {
                        val groupIndex = offsetIndex.a
                        val inGroup = offsetIndex.b
                        // ref.C is checked again. If it is false here, got stays the empty list
                        // and only ref.D() is appended to it.
                        if (ref.C) {
                            val groupReader: a2_2 = table.c()
                            try {
                                got = u1.b_2.c(groupReader, groupIndex, inGroup)
                            } finally {
                                groupReader.c()
                            }
                        }
                        got = (got as Collection<Any?>) + (ref.D() as Iterable<Any?>)
                    }
                }
                return got
            }
            4 -> {
                val valvaNoActivity = valueParameter as ValvaNoActivity
                val bindCodeInfo = type2 as ValvaNoBindCodeInfo
                valvaNoActivity.applyBindCode(bindCodeInfo)
            }
            5 -> {
                val listener = valueParameter as androidx.compose.ui.platform.SoftwareKeyboardController?
                val block = type2 as () -> Any?
                if (listener != null) (listener as androidx.compose.ui.platform.SoftwareKeyboardController).a()
                block.invoke()
            }
            6 -> {
                ((valueParameter as SiteBlockingActivity).editingRule as MutableState<Any?>).value = type2 as StrategyTable.SiteRuleItem
            }
            7 -> {
                val objectRef = valueParameter as Ref.ObjectRef<Any?>
                val block = type2 as () -> Any?
                objectRef.element = block.invoke()
            }
            8 -> {
                val offset = android.support.v4.media.session.f_2.y(
                    (valueParameter as androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider).W((type2 as () -> Any?).invoke() as androidx.compose.ui.layout.LayoutCoordinates)
                )
                return r3.j_2(offset)
            }
            9 -> {
                val holder = valueParameter as androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
                val event = type2 as x0.b_2
                holder.d.invoke(event)
            }
            10 -> {
                val context = valueParameter as Context
                val textClassification = type2 as TextClassification
                val classification = textClassification.text
                // The request code comes from the hash of the classified text, or 0 without text,
                // so the same text always maps to the same request code.
                val index = if (classification != null) classification.hashCode() else 0
                val pendingIntent = PendingIntent.getActivity(context, index, textClassification.intent, 201326592)
                // From API 34 the intent is sent with options from ActivityOptions.makeBasic()
                // passed through v0.p_2.d, and a CanceledException is only logged. Below 34 it is
                // sent without options and the exception is not caught here.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        pendingIntent.send(v0.p_2.d(ActivityOptions.makeBasic()).toBundle())
                    } catch (e: PendingIntent.CanceledException) {
                        android.util.Log.e("TextClassification", "error sending pendingIntent: $pendingIntent error: $e")
                    }
                } else {
                    pendingIntent.send()
                }
            }
            11 -> {
                val allAppsActivity = valueParameter as AllAppsActivity
                val tagIdState = allAppsActivity.selectedTagId
                val packages = type2 as List<*>
                val list = packages as List<StrategyTable.TimeRangeRuleItem>
                // Case 11 needs a rule whose tagId equals the selected tag. Without one, only the
                // select-rule-first toast is shown.
                val rule = list.firstOrNull { it.tagId == (tagIdState as MutableState<Any?>).value as String? }
                if (rule != null) {
                    // The rule's packages and the selected packages are joined, entries for which
                    // bl.s_2.r0 is true are dropped, and hk.t_2.V gives the list that is checked
                    // against the limit.
                    val mutableList = (rule.appPackageNames as Collection<String>) +
                            (allAppsActivity.selectedPackages as Iterable<String>)
                    val result = ArrayList<String>()
                    for (packageName in mutableList) {
                        if (!bl.s_2.r0(packageName)) {
                            result.add(packageName)
                        }
                    }
                    val uniqueResult = hk.t_2.V(result) as List<String>
                    // A list of more than 90 shows the limit toast and nothing is saved. For
                    // example, 100 entries from hk.t_2.V are rejected, while exactly 90 go on to
                    // be saved.
                    if (uniqueResult.size > 90) {
                        val maxApps = 90
                        ToastUtils.show(allAppsActivity.getString(R.string.strategy_max_apps, maxApps))
                    } else {
                        // Every rule item is copied, and only copies whose tagId matches the
                        // selected tag get the new package list. The rest keep their packages.
                        val copiedList = list.map { item ->
                            val packageItem = StrategyUtils.copyRuleItem(item)
                            if (packageItem.tagId == (tagIdState as MutableState<Any?>).value as String?) {
                                packageItem.appPackageNames = uniqueResult
                            }
                            packageItem
                        }
                        val allAppsAction = AllAppsAction(allAppsActivity, 11)
                        // When isRestrictionsDisabled() is true, nothing is saved and isSaving
                        // stays as it was. Otherwise isSaving is set before AppRulesSyncCoroutine
                        // starts with the copied list and the action.
                        if (!allAppsActivity.isRestrictionsDisabled()) {
                            (allAppsActivity.isSaving as MutableState<Any?>).value = true
                            el.j0_2.y(el.j0_2.c(), el.t0_2.b, AppRulesSyncCoroutine(copiedList, allAppsActivity, allAppsAction, null), 2)
                        }
                    }
                } else {
                    ToastUtils.show(allAppsActivity.getString(R.string.strategy_all_apps_select_rule_first))
                }
            }
            12 -> (valueParameter as BaseStrategyRuleListActivity).openRuleEditor((type2 as StrategyTable.TimeRangeRuleItem).tagId)
            13 -> {
                val editActivity = valueParameter as StrategyRuleEditActivity
                val appDisplay = type2 as SelectedAppDisplay
                editActivity.selectedPackages.remove(appDisplay.packageName)
                editActivity.refreshAutoName()
                val state: MutableIntState = editActivity.countState
                // countState goes up by one after each removal.
                state.h(state.g() + 1)
            }
            else -> (valueParameter as kotlinx.coroutines.channels.SendChannel<Any?>).e(type2)
        }
        // Every case without its own return, the final else included, ends here with Unit.
        return Unit
    }

    /**
     * Builds a type 1 task, so the range becomes valueParameter and the URI handler becomes type2.
     */
    constructor(backPad: TextSelectionState, textLayoutResult: androidx.compose.ui.text.AnnotatedString.Range<*>, textFieldValueBinding: androidx.compose.ui.platform.UriHandler) : this(1, textLayoutResult, textFieldValueBinding)

}
