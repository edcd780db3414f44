/*
 * Shared UI helpers: Compose text and dialog functions styled from app resources and the theme, a
 * title-bar tweak, and a RecyclerView edge check. The text functions size their text through
 * getSp16Size, which turns the pixel dimension back into sp, and showPrimaryText and
 * showSecondaryText both go through showText for the enabled or disabled alpha. computeItemEdges
 * reads only the layout manager's state and returns a fresh EdgeFlags on each call.
 */
package app.ui.common

import android.util.TypedValue
import android.widget.TextView
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.drabelia.mkbase.view.CommonTitleBar
import com.yiqicheng.parental.R
import kotlin.math.ceil

/**
 * Shows a fixed title, message and one button, and both dismissing the dialog and tapping the
 * button call the same onDismiss.
 */
@Composable
fun showDismissDialog(
    onDismiss: () -> Unit,
    containerColor: Color,
    titleContentColor: Color,
    textContentColor: Color
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("确定")
            }
        },
        title = { Text("提示") },
        text = { Text("操作已完成") },
        containerColor = containerColor,
        titleContentColor = titleContentColor,
        textContentColor = textContentColor
    )
}

@Composable
private fun showText(text: String, color: Color, enabled: Boolean) {
    Text(
        text = text,
        color = color.copy(alpha = if (enabled) 1.0f else 0.38f),
        fontSize = getSp16Size()
    )
}

@Composable
fun showSecondaryText(text: String, enabled: Boolean = true) {
    // The secondary text color comes from the current theme attribute, cached per context
    val color = LocalContext.current.run {
        remember(this) {
            // Falls back to gray when the attribute is absent, and the finally block recycles the
            // TypedArray even if reading the color throws.
            val attr = obtainStyledAttributes(intArrayOf(R.attr.viewTextSecondColor))
            try {
                Color(attr.getColor(0, android.graphics.Color.GRAY))
            } finally {
                attr.recycle()
            }
        }
    }
    showText(text, color, enabled)
}

@Composable
fun showPrimaryText(text: String, enabled: Boolean = true) {
    // The color is resolved against the current theme on every recomposition and is not cached.
    showText(
        text = text,
        color = Color(
            ResourcesCompat.getColor(
                LocalResources.current,
                R.color.main_blue,
                LocalContext.current.theme
            )
        ),
        enabled = enabled
    )
}

/**
 * Each parameter is passed on as it stands: shape becomes the modifier, containerColor the text
 * color, textColor the line height and endIconLambda the alignment.
 */
@Composable
fun showTextWithIcon(
    text: String,
    shape: Modifier = Modifier,
    containerColor: Color = Color.Unspecified,
    textColor: TextUnit = TextUnit.Unspecified,
    endIconLambda: TextAlign? = null
) {
    Text(
        text = text,
        modifier = shape,
        color = containerColor,
        fontSize = getSp16Size(),
        textAlign = endIconLambda,
        lineHeight = textColor
    )
}

fun CommonTitleBar.boldRightButton() {
    findViewById<TextView>(R.id.tv_right_button).apply {
        // getDimension already returns scaled pixels, so the size is set in pixel units to avoid
        // scaling it twice.
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimension(R.dimen.sp_14)
        )
        // Style 1 is Typeface.BOLD, applied over the view's current typeface family.
        setTypeface(typeface, 1)
    }
}

/**
 * Tells on which outer edges (left, top, right, bottom) of the list the item at [position] lies.
 */
fun computeItemEdges(
    position: Int,
    layoutManager: RecyclerView.LayoutManager
): EdgeFlags {
    // This position is one-based, so the first item is 1 when compared with span and item counts.
    val currentPosition = position + 1
    val totalItems = layoutManager.itemCount
    val edgeFlags = EdgeFlags()
    // Layout managers that match none of the branches below return with every flag false.
    edgeFlags.left = false
    edgeFlags.top = false
    edgeFlags.right = false
    edgeFlags.bottom = false

    if (layoutManager is StaggeredGridLayoutManager) {
        val spanCount = layoutManager.spanCount
        // The item's view must already be laid out, because a missing view fails the non-null
        // assertion.
        val itemView = layoutManager.findViewByPosition(position)!!
        val lp = itemView.layoutParams as StaggeredGridLayoutManager.LayoutParams
        val spanIndex = lp.spanIndex
        val displayIndex = spanIndex + 1

        if (layoutManager.orientation == RecyclerView.VERTICAL) {
            edgeFlags.left = (displayIndex == 1)
            edgeFlags.right = (displayIndex == spanCount)
            edgeFlags.top = (currentPosition <= spanCount)
            // With spanCount 3 and 10 items, position 7 gives 8 > 7, so it is on the bottom row;
            // this assumes the last items fill the last row.
            edgeFlags.bottom = (currentPosition > totalItems - spanCount)
        } else {
            edgeFlags.left = (currentPosition <= spanCount)
            edgeFlags.right = (currentPosition > totalItems - spanCount)
            edgeFlags.top = (displayIndex == 1)
            edgeFlags.bottom = (displayIndex == spanCount)
        }
    } else if (layoutManager is GridLayoutManager) {
        val spanSizeLookup = layoutManager.spanSizeLookup
        val spanCount = layoutManager.spanCount
        val spanGroupIndex = spanSizeLookup.getSpanGroupIndex(position, spanCount)
        // This count is the last item's span group index plus one, so span sizes are taken into
        // account.
        val totalSpanGroups = spanSizeLookup.getSpanGroupIndex(totalItems - 1, spanCount) + 1
        // This index is one-based; with spanCount 4, an item at index 2 with spanSize 2 gives 3 +
        // 2 - 1 = 4, so it touches the right edge.
        val spanIndex = spanSizeLookup.getSpanIndex(position, spanCount) + 1
        val spanSize = spanSizeLookup.getSpanSize(position)

        if (layoutManager.orientation == RecyclerView.VERTICAL) {
            edgeFlags.left = (spanIndex == 1)
            edgeFlags.right = (spanIndex + spanSize - 1 == spanCount)
            // Top is reached when the item lies in the first span group.
            edgeFlags.top = (spanGroupIndex == 0)
            edgeFlags.bottom = (spanGroupIndex == totalSpanGroups - 1)
        } else {
            edgeFlags.left = (spanGroupIndex == 0)
            edgeFlags.right = (spanGroupIndex == totalSpanGroups - 1)
            edgeFlags.top = (spanIndex == 1)
            edgeFlags.bottom = (spanIndex + spanSize - 1 == spanCount)
        }
    } else if (layoutManager is LinearLayoutManager) {
        // A single column touches both side edges, and only the first and last items touch the
        // ends.
        if (layoutManager.orientation == RecyclerView.VERTICAL) {
            edgeFlags.left = true
            edgeFlags.right = true
            edgeFlags.top = (currentPosition == 1)
            edgeFlags.bottom = (currentPosition == totalItems)
        } else {
            edgeFlags.left = (currentPosition == 1)
            edgeFlags.right = (currentPosition == totalItems)
            edgeFlags.top = true
            edgeFlags.bottom = true
        }
    }

    return edgeFlags
}

/**
 * Turns the sp_16 dimension back into an sp value, undoing the density and font scale applied to it.
 */
@Composable
private fun getSp16Size(): TextUnit {
    val resources = LocalContext.current.resources
    val scale = resources.displayMetrics.density * resources.configuration.fontScale
    // With density 2 and fontScale 1.5, a 48px dimension becomes 48 / 3 = 16sp.
    val sizeValue = resources.getDimension(R.dimen.sp_16) / scale
    return sizeValue.sp
}
