package app.ui.common

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Space of [dividerSize] px between the items of a linear list (none after the last), filled with
 * [dividerDrawable] when one is set. Follows the list's orientation.
 */
class DividerItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    var dividerSize: Int = 0
    var dividerDrawable: Drawable? = null

    /** The same settings under the names the overseas footprint uses. */
    var spacing: Int
        get() = dividerSize
        set(value) {
            dividerSize = value
        }
    var drawable: Drawable?
        get() = dividerDrawable
        set(value) {
            dividerDrawable = value
        }

    private fun horizontal(parent: RecyclerView): Boolean =
        (parent.layoutManager as? LinearLayoutManager)?.orientation == RecyclerView.HORIZONTAL

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        if (position == RecyclerView.NO_POSITION || position >= count - 1) {
            outRect.set(0, 0, 0, 0)
        } else if (horizontal(parent)) {
            outRect.set(0, 0, dividerSize, 0)
        } else {
            outRect.set(0, 0, 0, dividerSize)
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = dividerDrawable ?: return
        if (dividerSize <= 0) return
        val count = parent.adapter?.itemCount ?: 0
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= count - 1) continue
            if (horizontal(parent)) {
                divider.setBounds(child.right, child.top, child.right + dividerSize, child.bottom)
            } else {
                divider.setBounds(child.left, child.bottom, child.right, child.bottom + dividerSize)
            }
            divider.draw(c)
        }
    }
}
