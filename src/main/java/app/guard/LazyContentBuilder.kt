/*
 * Bundles nine unrelated callbacks into one Function1. caseIndex picks the body that invoke runs,
 * and each body casts the four untyped slots, first to fourth, to its own types. So a slot's
 * meaning depends entirely on caseIndex, and a wrong pairing fails at the cast on the first call.
 * Cases 0 and 7 step animations and may cancel them, case 1 sums measured sizes, and cases 2 and 3
 * install session and settings objects. Cases 4 to 6 emit lazy list items, and any other index
 * advances a set of animations by one frame.
 */
package app.guard

import com.briteto.parent.login.model.strategy.StrategyTable
import com.briteto.parent.strategy.activity.AllAppsActivity
import com.briteto.parent.strategy.activity.BaseStrategyRuleListActivity
import app.bootstrap.ActionDispatcher
import app.collections.CollectionUtils2
import app.compose.ButtonStyle
import app.guard.content.SettingsDisposeResult
import app.guard.content.SettingsHolder
import app.strategy.ui.AllAppsColors
import app.strategy.ui.AllAppsItemLambda
import app.strategy.ui.ManagedApp
import app.strategy.ui.StrategyListColors
import app.strategy.ui.StrategyListContent
import app.membership.ComposableContentLambda
import app.activity.actions.ListGetLambda
import app.melnelin.DispatchFunction
import app.melnelin.DispatchLambda
import app.melnelin.ScreenContentLambda3
import app.layout.ListConfig
import app.lazy.MeasuredItems
import app.lazy.SessionBuilder
import app.lazy.SessionCallback
import app.lazy.SessionState
import app.lazylist.LazyListScope
import app.measure.SessionParams
import app.motion.AnimationFrame
import app.motion.AnimationItem
import app.motion.AnimationScope
import app.motion.ComposeSlotsHolder
import app.motion.ComposeSlotsHolder2
import app.motion.FrameClock
import app.pointer.ListTypeLambda
import app.crypto.NetworkState
import app.state.MutableState
import app.state.MutableState3
import app.state.StateValue
import app.text.StringUtils
import app.textinput.SettingsLoader
import app.textinput.SettingsRegistry
import app.textinput.SettingsSubscription
import app.textinput.SettingsWriter
import app.ui.DefaultKeyLambda
import app.ui.SwitchingFunction2
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

// caseIndex selects which of the merged lambda bodies runs on invoke.
class LazyContentBuilder(
    val caseIndex: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : kotlin.jvm.functions.Function1<Any?, Any?> {
    /**
     * Builds the frame-tick body, since 8 falls to the else branch, and reorders the arguments so
     * onRender lands in first as that branch's casts expect.
     */
    constructor(spawnHandler: MutableState, handler: AnimationFrame, onRender: Ref.FloatRef, scope: CoroutineScope) : this(8, onRender, spawnHandler, handler, scope)
    /**
     * Builds case 1, mapping sizeRef, prevFullyVisibleIndex, sizes and centeredItemIndex onto
     * first to fourth in that order.
     */
    constructor(sizeRef: ArrayList<Any?>?, prevFullyVisibleIndex: Ref.IntRef, sizes: List<Any?>, spaceBefore: Int, centeredItemIndex: ListConfig) : this(1, sizeRef, prevFullyVisibleIndex, sizes, centeredItemIndex)

    /**
     * p1 is an AnimationScope in cases 0 and 7, a MeasuredItems in case 1, a LazyListScope in
     * cases 4 to 6 and a Long frame time otherwise; cases 2 and 3 ignore it and are the only ones
     * that return something other than Unit.
     */
    override operator fun invoke(p1: Any?): Any? {
        when (caseIndex) {
        0 -> {
                val animationState: Ref.FloatRef = first as Ref.FloatRef
                val scrollState: DrawStyle = second as DrawStyle
                val decayBehavior: AnimationDecay = third as AnimationDecay
                val triggerScroll: DrawCallback = fourth as DrawCallback
                val animateDeltaFloat = p1 as AnimationScope
                // animationState holds how much of the animation has already been applied, so
                // delta is only the new part since the previous frame.
                val delta = (animateDeltaFloat.valueState.value as Number).toFloat() - animationState.element
                if (!FloatUtils.isNegligible(delta)) {
                    // remaining is the part consumeDelta did not take. Example: applied 10 and
                    // animated value 25 give delta 15; consuming 15 leaves 0 and the applied value
                    // becomes 25, while consuming 9 leaves 6 and the animation is cancelled.
                    val remaining = delta - scrollState.consumeDelta(decayBehavior, delta)
                    if (FloatUtils.isNegligible(remaining)) {
                        animationState.element += delta
                    } else {
                        // Returning here skips triggerScroll and leaves animationState at its old
                        // value.
                        animateDeltaFloat.cancel()
                        return Unit
                    }
                }
                // triggerScroll sees the applied total after every frame, including frames whose
                // delta was negligible, and a true result stops the animation.
                if (triggerScroll.invoke(animationState.element) as Boolean) {
                    animateDeltaFloat.cancel()
                }
                return Unit
            }
        1 -> {
                val sizeRef = first as MutableList<Int>?
        val prevFullyVisibleIndex = second as Ref.IntRef
                val sizes = third as List<*>
        val centeredItemIndex = fourth as ListConfig
                val measuredItem = p1 as MeasuredItems
                // With no placeables the count is 0, and a sum of 0 is still recorded.
                val size = measuredItem.placeables?.count() ?: 0
                var sizeSum = 0
                // Vertical lists take the low 32 bits of each packed size, horizontal ones the high 32 bits.
                for (j in 0 until size) {
                    // Example: a packed size with 100 in the high half and 40 in the low half adds
                    // 40 for a vertical list and 100 for a horizontal one.
                    sizeSum += if (centeredItemIndex.orientation == Orientation.Vertical) {
                        (measuredItem.placeables?.sizeAt(j) ?: 0L) and 0xFFFFFFFFL
                    } else {
                        (measuredItem.placeables?.sizeAt(j) ?: 0L) shr 32
                    }.toInt()
                }
                // A null sizeRef drops the sum, but the index below still advances.
                sizeRef?.add(sizeSum)
                // The counter stops once it equals sizes.size, so it stays capped there if it
                // started at or below it.
                if (prevFullyVisibleIndex.element != sizes.size) {
                    prevFullyVisibleIndex.element++
                }
                return Unit
            }
        2 -> {
                val builder = first as SessionBuilder
                val webView = second as SessionState
                val client = third as SessionParams
                val chromeClient = fourth as SessionCallback
                // The new NetworkState is fully set and enabled before it is stored in
                // builder.current.
                val settings = NetworkState()
                settings.state = webView
                settings.params = client
                settings.callback = chromeClient
                settings.enabled = true
                builder.current = settings
                // The returned SwitchingFunction2 is built over the same builder.
                return SwitchingFunction2(builder, 3)
            }
        3 -> {
                val holder: SettingsHolder = first as SettingsHolder
                val controller = second as SettingsRegistry
                val onDispose = third as SettingsWriter
                val onSaved = fourth as SettingsLoader
                // An inactive holder starts nothing, yet a SettingsDisposeResult is still
                // returned.
                if (holder.isActive()) {
                    val config2 = holder.editor
                    val key = holder.primaryCallback
                    val mutex = holder.secondaryCallback
                    // listenerRef is handed to the listener empty and filled only after start
                    // returns and the subscription exists, so anything reading it during start
                    // gets null.
                    val listenerRef = Ref.ObjectRef<Any?>()
                    val wrappedListener = DispatchLambda(config2, key, listenerRef, 21)
                    val indexCache = controller.service
                    indexCache.start(onDispose, onSaved, wrappedListener, mutex)
                    // The same subscription is published in three places: controller.current,
                    // listenerRef and holder.session.
                    val subscription = SettingsSubscription(controller, indexCache)
                    controller.current.set(subscription)
                    listenerRef.element = subscription
                    holder.session = subscription
                }
                return SettingsDisposeResult()
            }
        4 -> {
                val item0 = first as List<Any?>
        val selectionListener = second as AllAppsActivity
                val item1 = third as List<Any?>
        val system = fourth as AllAppsColors
                val listScope = p1 as LazyListScope
                // Count, key and content type all come from item0, so an empty item0 emits
                // nothing; item1 and system reach only the per-item content.
                listScope.items(
                    count = item0.size,
                    key = DispatchFunction(15, DefaultKeyLambda(23), item0),
                    contentType = ListGetLambda(item0, 8),
                    itemContent = ButtonStyle(
                        compose = ComposableContentLambda(item0, selectionListener, item1, system, 2),
                        instance = true,
                        descriptor = 2039820996,
                    ),
                )
                return Unit
            }
        5 -> {
                val appCategory = first as ManagedApp
        val system = second as AllAppsColors
                val selectionListener = third as AllAppsActivity
                val ref = fourth as List<Any?>
        val listScope = p1 as LazyListScope
                // Rows are emitted in a fixed order: a header built from appCategory, then
                // AllAppsItemLambda variant 0, then the app rows or a single variant 1 row, then
                // two extra rows. Example: three apps with showExtras set give 7 rows, and no apps
                // without it give 3.
                listScope.item(
                    key = null,
                    content = ButtonStyle(ScreenContentLambda3(system, selectionListener, appCategory, 11), true, 202754149),
                )
                listScope.item(
                    key = null,
                    content = ButtonStyle(AllAppsItemLambda(selectionListener, system, 0), true, 1736807516),
                )
                val item1 = appCategory.apps
                // An empty app list yields one variant 1 row instead of zero rows.
                if (item1.isEmpty()) {
                    listScope.item(
                        key = null,
                        content = ButtonStyle(AllAppsItemLambda(selectionListener, system, 1), true, 1454029696),
                    )
                } else {
                    listScope.items(
                        count = item1.size,
                        key = DispatchFunction(12, DefaultKeyLambda(24), item1),
                        contentType = ListTypeLambda(item1, 3),
                        itemContent = ButtonStyle(
                            compose = ComposableContentLambda(item1, selectionListener, system, ref),
                            instance = true,
                            descriptor = 2039820996,
                        ),
                    )
                }
                // showExtras appends two rows after the app list: variant 2, then the two-argument
                // AllAppsItemLambda.
                if (appCategory.showExtras) {
                    listScope.item(
                        key = null,
                        content = ButtonStyle(AllAppsItemLambda(selectionListener, system, 2), true, 1621765303),
                    )
                    listScope.item(
                        key = null,
                        content = ButtonStyle(AllAppsItemLambda(system, selectionListener), true, 338476590),
                    )
                }
                return Unit
            }
        6 -> {
                val rule: StrategyTable.TimeRangeRuleItem = first as StrategyTable.TimeRangeRuleItem
        val strategyListener = second as BaseStrategyRuleListActivity
                val scrollState = third as Map<*, *>
        val config = fourth as StrategyListColors
                val listScope: LazyListScope = p1 as LazyListScope
                // Blank package names are dropped before counting, so count, keys and content all
                // index the same filtered list; three names with one blank give two rows.
                val constants2 = CollectionUtils2.toList(
                    rule.appPackageNames.filter { strings -> !StringUtils.isBlank(strings) },
                )
                listScope.items(
                    count = constants2.size,
                    key = DispatchFunction(16, ActionDispatcher(8), constants2),
                    contentType = ListGetLambda(constants2, 9),
                    itemContent = ButtonStyle(
                        compose = StrategyListContent(constants2, strategyListener, scrollState, config, 0),
                        instance = true,
                        descriptor = 802480018,
                    ),
                )
                return Unit
            }
        7 -> {
                val textFieldValue: ComposeSlotsHolder = first as ComposeSlotsHolder
        val textState = second as ComposeSlotsHolder2
                val onTextSetter = third as Function1<Any?, Any?>?
                val changeFlag = fourth as Ref.BooleanRef
                val animScope: AnimationScope = p1 as AnimationScope
                // FrameClock.applyTo runs before the value is read, and adjust is then compared
                // with the scope's current value.
                FrameClock.applyTo(animScope, textFieldValue.slots)
                val result = animScope.valueState as MutableState3
                val updatedTextFieldValue = ComposeSlotsHolder.adjust(textFieldValue, result.value)
                // On a change, both states get the adjusted value, the callback runs, the
                // animation is cancelled and changeFlag records it. Otherwise only the callback
                // runs, so it fires on every invoke either way.
                if (updatedTextFieldValue != result.value) {
                    textFieldValue.slots.state.value = updatedTextFieldValue
                    textState.state.value = updatedTextFieldValue
                    onTextSetter?.invoke(textFieldValue)
                    animScope.cancel()
                    changeFlag.element = true
                } else {
                    onTextSetter?.invoke(textFieldValue)
                }
                return Unit
            }
        else -> {
                val spawnHandler = second as MutableState
                val handler = third as AnimationFrame
                val onRender = first as Ref.FloatRef
                val item0 = fourth as CoroutineScope
                val itemCount = p1 as Long
                // A non-null spawnHandler value overrides the frame time passed in p1.
                val itemClickListener = (spawnHandler.value as StateValue?)?.let { (it.value as Number).toLong() } ?: itemCount
                val system = handler.animations
                // Timing restarts on the first frame, while startTime is still Long.MIN_VALUE, or
                // when the duration scale differs from the cached one; every item is then flagged
                // to rebase its start offset.
                if (handler.startTime == Long.MIN_VALUE || onRender.element != FrameClock.durationScale(item0.coroutineContext)) {
                    // startTime is taken from p1, not from the override above.
                    handler.startTime = itemCount
                    val centerTag = system.items
                    val size = system.size
                    for (k in 0 until size) {
                        (centerTag[k] as AnimationItem).needsReset = true
                    }
                    onRender.element = FrameClock.durationScale(item0.coroutineContext)
                }
                // A zero scale snaps every item straight to its target and leaves isRunning
                // untouched.
                if (onRender.element == 0.0f) {
                    val centerTag = system.items
                    val size = system.size
                    for (k in 0 until size) {
                        val animation = centerTag[k] as AnimationItem
                        animation.valueState.value = animation.animation.targetValue
                        animation.needsReset = true
                    }
                } else {
                    // Elapsed time is the time since startTime divided by the scale and truncated:
                    // time 1_000_000, start 400_000 and scale 2 give 300_000.
                    val spawnHandlers = ((itemClickListener - handler.startTime) / onRender.element).toLong()
                    val centerTag = system.items
                    val size = system.size
                    var handlers = true
                    for (k in 0 until size) {
                        val animation = centerTag[k] as AnimationItem
                        if (!animation.finished) {
                            animation.parent.pending.value = false
                            // A flagged item takes the current elapsed time as its origin, so its
                            // own play time starts at 0.
                            if (animation.needsReset) {
                                animation.needsReset = false
                                animation.startOffset = spawnHandlers
                            }
                            val remainingTag = spawnHandlers - animation.startOffset
                            animation.valueState.value = animation.animation.valueAt(remainingTag)
                            animation.finished = animation.animation.isFinishedAt(remainingTag)
                        }
                        // handlers stays true only if every item is finished, so isRunning turns
                        // false once all are done, or at once for an empty set.
                        if (!animation.finished) {
                            handlers = false
                        }
                    }
                    handler.isRunning.value = !handlers
                }
                return Unit
            }
        }
    }
}
