@file:Suppress("FunctionName", "UNCHECKED_CAST", "INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.melnelin

import android.util.SparseArray
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.HorizontalAlignmentLine
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import app.platform.PlatformGuideItem
import material.TextComposables
import runtime.ComposerImplementation

// The names ComposeLambdaBody calls, joined to the built code: the screens' colour classes and the public Compose API
// (under the names the file uses), and what stands nowhere written from its calls (only what is called).

/** Case 0: the unbind page's device, whose button is labelled with its name. */
typealias LabeledAction = UnbindDeviceItem

val LabeledAction.label: String get() = info.name

/** Case 9: a dialog's confirm action, labelled with its confirm text. */
typealias DialogAction = ConfirmDialog

val DialogAction.label: String get() = confirmText

/** Cases 8, 10 and 11: the loading indicator takes the page's accent colour. */
val remotephoto.ui.PageColors.progressColor: Long get() = accent
val app.replay.PageColors.progressColor: Long get() = action

/** A dialog button's label: confirm and dismiss labels are the text in the button's colour. */
object ButtonLabels {
    @JvmStatic
    fun confirmLabel(label: String, bold: Boolean, composer: Any, changed: Int, default: Int) =
        j1.callComposable(composer) { Text(label, fontWeight = if (bold) FontWeight.Bold else null) }

    @JvmStatic
    fun dismissLabel(label: String, bold: Boolean, composer: Any, changed: Int, default: Int) =
        j1.callComposable(composer) { Text(label, fontWeight = if (bold) FontWeight.Bold else null) }
}

/** CircularProgressIndicator(modifier, color); the later arguments keep their defaults (bits of [default]). */
object LoadingIndicators {
    @JvmStatic
    fun indicator(
        modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, gapSize: Float,
        composer: Any, changed: Int, default: Int,
    ) = j1.callComposable(composer) { CircularProgressIndicator(modifier ?: Modifier, j1.color(color)) }
}

/** Case 2: BoxWithConstraints' size in dp. */
fun BoxWithConstraintsScope.widthDp(): Float = maxWidth.value
fun BoxWithConstraintsScope.heightDp(): Float = maxHeight.value

/** Case 2: one card of the USB connection guide: the app's icon and name over its platform rows. */
object UsbGuideCards {
    @JvmStatic
    fun platformCard(
        platforms: List<*>, iconRes: Int, name: String, largeHeight: Float, smallHeight: Float, largeWidth: Float,
        smallWidth: Float, modifier: Modifier, composer: Any, changed: Int,
    ) = j1.callComposable(composer) {
        Column(modifier) {
            Image(painterResource(iconRes), null, Modifier.size(largeWidth.dp))
            Text(name, Modifier.height(largeHeight.dp - largeWidth.dp))
            for (platform in platforms as List<PlatformGuideItem>) {
                Row(Modifier.height(smallHeight.dp * 2)) {
                    Image(painterResource(platform.iconRes), null, Modifier.size(smallWidth.dp))
                    Text(stringResource(platform.textRes), Modifier.width(largeWidth.dp))
                }
            }
        }
    }
}

/** Modifier.offset(x, y) in dp. */
fun androidx.compose.foundation.layout.a_2.i(modifier: Modifier, x: Float, y: Float): Modifier = modifier.offset(x.dp, y.dp)

/** Case 3: a selection handle's drag, handed to its observer. */
class SelectionDragState(@JvmField val listener: DragListener)

fun interface DragListener {
    fun onDrag(position: Offset)
}

/** Case 5: the orientation of the component being measured, and the alignment line it publishes. */
class OrientedLayoutState(@JvmField val orientation: Orientation)

object MaterialAlignmentLines {
    /** The line a component is aligned on (its cross-axis middle). */
    @JvmField
    val offsetLine = HorizontalAlignmentLine { a, b -> minOf(a, b) }
}

/** Measurable.measure(packed constraints). */
fun Measurable.measure(packed: Long): Placeable = measure(Constraints(packed))

/** Density.roundToPx of a dp value given as a Float. */
fun MeasureScope.roundToPx(dp: Float): Int = Dp(dp).roundToPx()

/** layout(width, height) { block } with no alignment lines. */
fun MeasureScope.layoutDefault(width: Int, height: Int, block: Placeable.PlacementScope.() -> Unit): MeasureResult =
    layout(width, height, emptyMap(), block)

/** Places [placeable] at the layout's origin ([kind] tells the call sites apart). */
class PlaceableBlock(private val placeable: Placeable, private val kind: Int) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) = with(scope) { placeable.placeRelative(0, 0) }
}

/** The packed form of Constraints and its parts. */
val Constraints.packed: Long get() = value

fun Constraints.Companion.minWidth(packed: Long): Int = Constraints(packed).minWidth
fun Constraints.Companion.maxWidth(packed: Long): Int = Constraints(packed).maxWidth
fun Constraints.Companion.minHeight(packed: Long): Int = Constraints(packed).minHeight
fun Constraints.Companion.maxHeight(packed: Long): Int = Constraints(packed).maxHeight

/** Constraints.copy(minWidth, maxWidth, minHeight, maxHeight), packed; a set bit of [default] keeps that part. */
fun Constraints.Companion.copy(packed: Long, minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int, default: Int): Long {
    val c = Constraints(packed)
    return c.copy(
        if (default and 1 != 0) c.minWidth else minWidth,
        if (default and 2 != 0) c.maxWidth else maxWidth,
        if (default and 4 != 0) c.minHeight else minHeight,
        if (default and 8 != 0) c.maxHeight else maxHeight,
    ).value
}

object ConstraintMath {
    /** Constraints.constrainHeight(height). */
    @JvmStatic
    fun constrainHeight(height: Int, packed: Long): Int = Constraints(packed).constrainHeight(height)
}

/** Case 12: a size that measuring keeps to (packed: width high, height low). */
class SizeBoundsState(@JvmField var packedSize: Long)

/** The alignment of a text, by its number (1 left, 2 right, 3 center, 4 justify, 5 start, 6 end). */
fun TextAlignment(value: Int): TextAlign = when (value) {
    1 -> TextAlign.Left
    2 -> TextAlign.Right
    3 -> TextAlign.Center
    4 -> TextAlign.Justify
    5 -> TextAlign.Start
    6 -> TextAlign.End
    else -> TextAlign.Unspecified
}

/** A text with a TextUnit size (and line height) handed to TextComposables.text with the packed units it takes. */
fun TextComposables.text(
    text: Any?, modifier: Modifier?, color: Long, fontSize: TextUnit, fontWeight: FontWeight?, fontFamily: Any?,
    letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Any, overflow: Int,
    softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle?, composer: Any, changed: Int, changed1: Int,
    default: Int,
) = text(
    text, modifier, color, fontSize.packedValue, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
    if (lineHeight is TextUnit) lineHeight.packedValue else lineHeight as Long, overflow, softWrap, maxLines, minLines,
    style, composer, changed, changed1, default,
)

/** The composer's current composition locals, as a call. */
fun ComposerImplementation.currentLocalMap(): CompositionLocalMap = currentLocalMap

/** endNode(), whatever the flag. */
fun ComposerImplementation.endNode(reusable: Boolean) = endNode()

/** TextRange(start, end). */
object TextRanges {
    @JvmStatic
    fun of(start: Int, end: Int): TextRange = TextRange(start, end)
}

/** Case 14: an adapter with header and footer views (by view type) around its items. */
abstract class HeaderFooterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    @JvmField val headerViews = SparseArray<View>()
    @JvmField val footerViews = SparseArray<View>()
}

/** The handle a text field shows. */
enum class HandleState { None, Selection, Cursor }

/** The last case: a text field's selection change, applied to its value through its state. */
class TextSelectionHandler(
    @JvmField val offsetMapping: OffsetMapping,
    @JvmField val editable: Boolean,
    @JvmField val fieldValue: FieldText,
    @JvmField val selectionManager: SelectionUi,
    @JvmField val fieldState: FieldState,
)

/** The field's text and packed selection (start high, end low). */
class FieldText(@JvmField val annotatedText: AnnotatedString, @JvmField val selection: Long)

class FieldState(@JvmField val onValueChange: (TextFieldValue) -> Unit)

/** What the selection shows: the toolbar, the handles, selection mode. */
interface SelectionUi {
    fun setToolbarShown(shown: Boolean)
    fun setHandleState(state: HandleState)
    fun setSelectionMode(selecting: Boolean)
}

/** OffsetMapping.transformedToOriginal. */
fun OffsetMapping.toOriginal(offset: Int): Int = transformedToOriginal(offset)
