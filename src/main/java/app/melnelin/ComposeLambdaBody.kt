/*
 * Runs one of eighteen behaviours through a single three-argument function object, picked by
 * caseIndex and working on one captured value whose type depends on that case. Most cases are
 * composable bodies that take the composer as p2 and a changed bitmask as p3, and they either emit
 * UI or skip to the end of their group. Three cases are layout measure blocks that take a
 * MeasureScope, a Measurable and Constraints and return the result of a layout call. One case
 * sizes RecyclerView grid spans, one forwards a drag position, and the last applies a text
 * selection and returns a Boolean. Every case casts capture and the arguments without checking, so
 * pairing a caseIndex with the wrong capture or argument types throws ClassCastException.
 */
package app.melnelin

import androidx.compose.foundation.layout.a_2
import androidx.compose.foundation.layout.c_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
import remotephoto.ui.PageColors as AudioScreenStyle
import app.melnelin.ButtonLabels
import com.briteto.parent.melnelin.ChildUnbindUninstallActivity
import com.briteto.parent.incrementpackage.GoogleIncrementPackageActivity
import com.briteto.parent.valvano.model.ValvaNoOperation
import com.briteto.parent.me.PersonalInfoActivity
import com.briteto.parent.membership.GoogleMembershipActivity
import com.yiqicheng.parental.R
import format.MessageFormatter as KeyHashWriter
import kotlin.Pair as KeyValuePair
import lang.UnitValue
import app.melnelin.DialogAction
import dimens.DimensionResources
import androidx.compose.ui.text.input.TextFieldValue as FieldValue
import fonts.FontWeights
import kotlin.jvm.functions.Function0 as NoArgFunction
import kotlin.jvm.functions.Function3 as TriFunction
import androidx.compose.foundation.gestures.Orientation as LayoutOrientation
import imaging.ImageComposables
import layouts.BoxPolicies
import androidx.compose.foundation.layout.BoxWithConstraintsScope as ConstraintsBoxScope
import app.melnelin.LoadingIndicators
import app.melnelin.MaterialAlignmentLines
import app.melnelin.OrientedLayoutState
import material.TextComposables
import measuring.ContentScaling
import androidx.compose.ui.layout.Measurable as MeasurableNode
import androidx.compose.ui.layout.MeasureScope as MeasureContext
import ui.Alignments
import ui.ModifierRoot as BaseModifier
import ui.ModifierMaterializer
import remotephoto.ui.PageColors as PhotoScreenStyle
import app.melnelin.PlaceableBlock
import app.platform.PlatformGuideItem as PlatformEntry
import androidx.compose.ui.input.pointer.PointerInputChange as TouchChange
import ranges.RangeUtils as RangeMath
import app.melnelin.HeaderFooterAdapter
import app.replay.PageColors as ReplayScreenStyle
import resources.StringResources
import runtime.ComposerImplementation
import runtime.NodeUpdater
import app.melnelin.SelectionDragState
import app.melnelin.TextAlignment
import app.melnelin.HandleState
import app.melnelin.SizeBoundsState
import app.melnelin.TextRanges
import app.melnelin.TextSelectionHandler
import app.textunit.TextUnits
import node.NodeSetters
import app.melnelin.ConstraintMath
import app.unit.DpValue
import app.unit.areEqual
import app.melnelin.UsbGuideCards
import androidx.compose.ui.unit.Constraints

/**
 * Lets the box-emitting cases write the compound key hash through the composer's real field,
 * passing the setter that applies it to the current node.
 */
private fun <T> KeyHashWriter.write(hash: Int, composer: ComposerImplementation, value: Int, setter: T.(Int) -> Unit) =
    applyKeyHash(hash, composer.real, value, setter)

// Shared body of several composable, layout and span-size lambdas, picked by caseIndex.
class ComposeLambdaBody(
    val capture: Any?,
    val caseIndex: Int,
) : TriFunction<Any?, Any?, Any?, Any?> {

    // The return type depends on the branch: Unit for composable and drag cases, a layout result
    // for measure cases, an Int span size for case 14 and a Boolean for the selection case.
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val action = capture as LabeledAction
                val changed = p3 as Int
                val composer = p2 as ComposerImplementation
                // The composer gets the low bit of the changed mask and whether the 0x11 bits
                // differ from 16; when shouldExecute returns false, skipToGroupEnd keeps the
                // previously emitted content instead of re-running the body.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    ButtonLabels.confirmLabel(action.label, false, composer, 0, 2)
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.INSTANCE
            }
            1 -> {
                val activity = capture as ChildUnbindUninstallActivity
                val changed = p3 as Int
                val composer = p2 as ComposerImplementation
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The cancel label is read from the activity's resources when the body runs,
                    // not from Compose resources.
                    val label = activity.getString(R.string.word_cancel)
                    ButtonLabels.dismissLabel(label, false, composer, 0, 2)
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.INSTANCE
            }
            2 -> {
                val platformList = capture as List<*>
                val scope = p1 as ConstraintsBoxScope
                val composer = p2 as ComposerImplementation
                var changed = p3 as Int
                // When neither bit 2 nor bit 4 is set, the caller has not said whether the scope
                // changed, so the composer's own comparison decides: 4 if it changed, 2 if not.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                // The scope's bits are now part of the skip test. For example, an incoming mask of
                // 16 with an unchanged scope becomes 18, and 18 and 0x13 is 18, so the second
                // argument is false.
                if (composer.shouldExecute(changed and 1, (changed and 0x13) != 18)) {
                    // The guide image is emitted first, so the two platform cards composed after
                    // it are drawn over it in the same box.
                    ImageComposables.image(
                        ImageComposables.painterResource(R.drawable.ios_usb_connect_guide, 0, composer), null,
                        c_2.c, null, ContentScaling.imageFit, 0.0f, null, composer, 25008, 104
                    )
                    // All card sizes and positions are fixed fractions of the box's current width
                    // or height in dp, so the layout scales with whatever constraints the box
                    // receives.
                    val cardWidth = scope.widthDp() * 0.3231649f
                    val cardTop = scope.heightDp() * 0.12470309f
                    val largeHeight = scope.heightDp() * 0.27909738f
                    val smallHeight = scope.heightDp() * 0.023752969f
                    val largeWidth = scope.widthDp() * 0.15252621f
                    val smallWidth = scope.widthDp() * 0.0686368f
                    // The child-app card lists the captured platform entries, and its modifier
                    // offsets it a small fraction of the width from the left edge and cardTop from
                    // the top.
                    UsbGuideCards.platformCard(
                        platformList, R.mipmap.icon_launcher_kids,
                        StringResources.stringResource(R.string.app_name_child, composer),
                        largeHeight, smallHeight, largeWidth, smallWidth,
                        c_2.o(a_2.i(BaseModifier.INSTANCE, scope.widthDp() * 0.021925643f, cardTop), cardWidth),
                        composer, 0
                    )
                    // The parent-app card uses a fixed two-entry platform list and the same sizes
                    // as the first card, offset further across the width so the two cards sit side
                    // by side.
                    UsbGuideCards.platformCard(
                        listOf(
                            PlatformEntry(R.drawable.ic_platform_android, R.string.usb_guide_android_parent),
                            PlatformEntry(R.drawable.ic_platform_harmonyos, R.string.usb_guide_harmony_parent)
                        ),
                        R.mipmap.icon_launcher_parent,
                        StringResources.stringResource(R.string.app_name, composer),
                        largeHeight, smallHeight, largeWidth, smallWidth,
                        c_2.o(a_2.i(BaseModifier.INSTANCE, scope.widthDp() * 0.66348904f, cardTop), cardWidth),
                        composer, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.INSTANCE
            }
            3 -> {
                // The pointer change arrives as p2, and p1 and p3 are not read; only the change's
                // position is passed to the drag listener.
                val state = capture as SelectionDragState
                val change = p2 as TouchChange
                state.listener.onDrag(change.position)
                UnitValue.INSTANCE
            }
            4 -> {
                val activity = capture as PersonalInfoActivity
                val changed = p3 as Int
                val composer = p2 as ComposerImplementation
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val label = activity.getString(R.string.word_cancel)
                    ButtonLabels.dismissLabel(label, false, composer, 0, 2)
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.INSTANCE
            }
            5 -> {
                val scope = capture as OrientedLayoutState
                val measureContext = p1 as MeasureContext
                val placeable = (p2 as MeasurableNode).measure((p3 as Constraints).packed)
                // Picks the value for the alignment line. When the comparison reports equal, the
                // offset is half of the placeable's width for a vertical orientation or half its
                // height otherwise; for example, a vertical placeable 40 px wide gives 20.
                val offset = if (DpValue.areEqual(Float.NaN, Float.NaN)) {
                    if (scope.orientation == LayoutOrientation.Vertical) placeable.width / 2 else placeable.height / 2
                } else {
                    measureContext.roundToPx(Float.NaN)
                }
                // The layout takes the measured child's size and exposes the offset through the
                // alignment line, so parents aligning on that line can read it.
                measureContext.layout(
                    placeable.width, placeable.height,
                    mapOf(KeyValuePair(MaterialAlignmentLines.offsetLine, offset)),
                    PlaceableBlock(placeable, 2)
                )
            }
            6 -> {
                val heightProvider = capture as NoArgFunction<*>
                val measureContext = p1 as MeasureContext
                val measurable = p2 as MeasurableNode
                val constraints = p3 as Constraints
                // The provider is invoked on every measure pass, so the height always reflects its
                // current value rather than one captured earlier.
                val minHeightDp = (heightProvider.invoke() as DpValue).value
                // A height equal to the unspecified dp value becomes 0 px; any other value is
                // rounded to pixels and then clamped into the incoming height range by
                // constrainHeight.
                val minHeight = ConstraintMath.constrainHeight(
                    if (!DpValue.areEqual(minHeightDp, Float.NaN)) measureContext.roundToPx(minHeightDp) else 0,
                    constraints.packed
                )
                // The clamped height goes into Constraints.copy along with the incoming packed
                // constraints, and the child is measured once with the result.
                val placeable = measurable.measure(Constraints.copy(constraints.packed, 0, 0, minHeight, 0, 11))
                // The layout takes the child's own measured size, so the child may end up larger
                // than the clamped height if its constraints allow it.
                measureContext.layoutDefault(placeable.width, placeable.height, PlaceableBlock(placeable, 8))
            }
            7 -> {
                val activity = capture as GoogleMembershipActivity
                val changed = p3 as Int
                val composer = p2 as ComposerImplementation
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val label = activity.getString(R.string.gm_done)
                    ButtonLabels.confirmLabel(label, false, composer, 0, 2)
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.INSTANCE
            }
            8 -> {
                val style = capture as AudioScreenStyle
                val changed = p3 as Int
                val composer = p2 as ComposerImplementation
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Full-width box whose height comes from the dp_280 dimension resource, used
                    // to hold a centred loading indicator.
                    val modifier = c_2.e(c_2.d(BaseModifier.INSTANCE, 1.0f), DimensionResources.dimen(R.dimen.dp_280, composer))
                    val measurePolicy = BoxPolicies.measurePolicy(Alignments.boxAlignment, false)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeSetters.nodeFactory
                    // The node must be started before any of its properties are updated, and
                    // endNode below closes it. Reordering these calls would apply the updates to
                    // the wrong node in the tree.
                    composer.startReusableNode()
                    // A new node is created only while the composer is inserting new content;
                    // during recomposition the existing node is reused in place.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // Each NodeUpdater.update applies its value to the current node through the
                    // matching setter, in the order measure policy, composition locals, then
                    // modifier.
                    NodeUpdater.update(composer, measurePolicy, NodeSetters.applyMeasurePolicy)
                    NodeUpdater.update(composer, localMap, NodeSetters.applyLocalMap)
                    val applyKeyHash = NodeSetters.applyKeyHash
                    // The key hash is written only on first insertion or when it differs from the
                    // remembered value, so an unchanged hash causes no node write on
                    // recomposition.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashWriter.write(keyHash, composer, keyHash, applyKeyHash)
                    }
                    NodeUpdater.update(composer, materialized, NodeSetters.applyModifier)
                    // The indicator is the box's only child, coloured from the captured style's
                    // progressColor, and it is emitted before endNode so it nests inside the box.
                    LoadingIndicators.indicator(null, style.progressColor, 0.0f, 0L, 0, 0.0f, composer, 0, 61)
                    composer.endNode(true)
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.INSTANCE
            }
            9 -> {
                val action = capture as DialogAction
                val changed = p3 as Int
                val composer = p2 as ComposerImplementation
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    ButtonLabels.confirmLabel(action.label, false, composer, 0, 2)
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.INSTANCE
            }
            10 -> {
                val style = capture as PhotoScreenStyle
                val changed = p3 as Int
                val composer = p2 as ComposerImplementation
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Same box-and-indicator structure as case 8, driven by a different style
                    // class with its own progressColor.
                    val modifier = c_2.e(c_2.d(BaseModifier.INSTANCE, 1.0f), DimensionResources.dimen(R.dimen.dp_280, composer))
                    val measurePolicy = BoxPolicies.measurePolicy(Alignments.boxAlignment, false)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeSetters.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.update(composer, measurePolicy, NodeSetters.applyMeasurePolicy)
                    NodeUpdater.update(composer, localMap, NodeSetters.applyLocalMap)
                    val applyKeyHash = NodeSetters.applyKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashWriter.write(keyHash, composer, keyHash, applyKeyHash)
                    }
                    NodeUpdater.update(composer, materialized, NodeSetters.applyModifier)
                    LoadingIndicators.indicator(null, style.progressColor, 0.0f, 0L, 0, 0.0f, composer, 0, 61)
                    composer.endNode(true)
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.INSTANCE
            }
            11 -> {
                val style = capture as ReplayScreenStyle
                val changed = p3 as Int
                val composer = p2 as ComposerImplementation
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Same box structure as cases 8 and 10, but the indicator below gets a size
                    // modifier from the dp_32 dimension, with the final flag argument changed to
                    // match.
                    val modifier = c_2.e(c_2.d(BaseModifier.INSTANCE, 1.0f), DimensionResources.dimen(R.dimen.dp_280, composer))
                    val measurePolicy = BoxPolicies.measurePolicy(Alignments.boxAlignment, false)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeSetters.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.update(composer, measurePolicy, NodeSetters.applyMeasurePolicy)
                    NodeUpdater.update(composer, localMap, NodeSetters.applyLocalMap)
                    val applyKeyHash = NodeSetters.applyKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        KeyHashWriter.write(keyHash, composer, keyHash, applyKeyHash)
                    }
                    NodeUpdater.update(composer, materialized, NodeSetters.applyModifier)
                    LoadingIndicators.indicator(
                        c_2.k(BaseModifier.INSTANCE, DimensionResources.dimen(R.dimen.dp_32, composer)),
                        style.progressColor, 0.0f, 0L, 0, 0.0f, composer, 0, 60
                    )
                    composer.endNode(true)
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.INSTANCE
            }
            12 -> {
                val sizeState = capture as SizeBoundsState
                val measureContext = p1 as MeasureContext
                val measurable = p2 as MeasurableNode
                val constraints = p3 as Constraints
                // The size is packed into one Long: width in the upper 32 bits, height in the
                // lower 32.
                val size = sizeState.packedSize
                val packed = constraints.packed
                val minWidth = Constraints.minWidth(packed)
                // Each stored dimension is coerced into the incoming min and max for its axis. For
                // example, a stored width of 500 with a max width of 300 is measured at 300, and
                // one of 100 with a min of 150 becomes 150.
                val placeable = measurable.measure(
                    Constraints.copy(
                        packed,
                        RangeMath.coerceIn((size shr 32).toInt(), minWidth, Constraints.maxWidth(packed)),
                        0,
                        RangeMath.coerceIn(
                            (size and 0xffffffffL).toInt(),
                            Constraints.minHeight(packed),
                            Constraints.maxHeight(packed)
                        ),
                        0,
                        10
                    )
                )
                measureContext.layoutDefault(placeable.width, placeable.height, PlaceableBlock(placeable, 10))
            }
            13 -> {
                val context = capture as GoogleIncrementPackageActivity
                val changed = p3 as Int
                val composer = p2 as ComposerImplementation
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The label text comes from the activity's string resources and is shown at 12
                    // sp with the label font weight.
                    val label = context.getString(R.string.word_use)
                    TextComposables.text(
                        label, null, 0L, TextUnits.sp(12), FontWeights.labelWeight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 1597440, 0, 262062
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.INSTANCE
            }
            14 -> {
                val adapter = capture as HeaderFooterAdapter
                val layoutManager = p1 as GridLayoutManager
                val lookup = p2 as SpanSizeLookup
                val position = p3 as Int

                // Header and footer view types are looked up in the adapter's header and footer
                // maps, and any type found there takes every span in the row.
                val type = adapter.getItemViewType(position)
                if (adapter.headerViews.get(type) != null) {
                    // With a span count of 3, a header or footer item returns 3 and fills the
                    // whole row, while ordinary items fall through to the wrapped lookup.
                    layoutManager.spanCount
                } else if (adapter.footerViews.get(type) != null) {
                    layoutManager.spanCount
                } else {
                    lookup.getSpanSize(position)
                }
            }
            15 -> {
                val operation = capture as ValvaNoOperation
                val changed = p3 as Int
                val composer = p2 as ComposerImplementation
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    ButtonLabels.confirmLabel(
                        StringResources.stringResource(
                            if (operation == ValvaNoOperation.DISABLE) R.string.ios_usb_disable_confirm_action else R.string.ios_usb_restore_confirm_action,
                            composer
                        ),
                        false, composer, 0, 2
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.INSTANCE
            }
            16 -> {
                val label = capture as String
                val changed = p3 as Int
                val composer = p2 as ComposerImplementation
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // The captured string is drawn at 14 sp with a 17 sp line height and the label
                    // font weight.
                    val fontSize = TextUnits.sp(14)
                    val lineHeight = TextUnits.sp(17)
                    TextComposables.text(
                        label, null, 0L, fontSize, FontWeights.labelWeight, null, 0L, null, TextAlignment(3),
                        lineHeight, 0, false, 2, 0, null, composer, 1597440, 24624, 242606
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                UnitValue.INSTANCE
            }
            else -> {
                val item = capture as TextSelectionHandler
                val newStart = p1 as Int
                val newEnd = p2 as Int
                val force = p3 as Boolean

                // When force is true, the offsets are used as given; otherwise they are mapped
                // from transformed-text positions back to positions in the original text.
                val s = if (force) newStart else item.offsetMapping.toOriginal(newStart)
                val e = if (force) newEnd else item.offsetMapping.toOriginal(newEnd)

                // A non-editable field rejects the change without touching the selection manager.
                if (!item.editable) return false

                val state = item.fieldValue
                // The current selection is packed with start in the upper 32 bits and end in the
                // lower 32; asking for the same start and end returns false, so no redundant value
                // change is sent.
                if (s == (state.selection shr 32).toInt() && e == (state.selection and 0xFFFFFFFF).toInt()) return false

                // Only the sorted bounds are range-checked, so a reversed selection such as start
                // 3 and end 1 passes as 1..3 and is then kept reversed in the new value.
                val min = minOf(s, e)
                val max = maxOf(s, e)
                val len = state.annotatedText.text.length
                // Both ends must lie within 0..length inclusive. For a text of length 5, a
                // selection from 2 to 7 fails because 7 exceeds 5, while 2 to 5 passes.
                if (min >= 0 && max <= len) {
                    // A forced or collapsed selection hides the toolbar and the handles; a real
                    // range instead switches the manager into selection mode.
                    if (force || s == e) {
                        item.selectionManager.setToolbarShown(false)
                        item.selectionManager.setHandleState(HandleState.None)
                    } else {
                        item.selectionManager.setSelectionMode(true)
                    }
                    // The new value keeps the same annotated text and carries only the new range,
                    // and it is passed to the field state's onValueChange.
                    item.fieldState.onValueChange.invoke(FieldValue(state.annotatedText, TextRanges.of(s, e), null))
                    true
                } else {
                    // An out-of-range request still clears the toolbar and handles before
                    // returning false, so no stale selection UI remains.
                    item.selectionManager.setToolbarShown(false)
                    item.selectionManager.setHandleState(HandleState.None)
                    false
                }
            }
        }
    }
}
