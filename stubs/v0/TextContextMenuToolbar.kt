// Stand-in for foundation's Android text context-menu toolbar (androidx.compose.foundation.text.contextmenu.internal,
// foundation served; internal there) under R8-renamed names: f_2 = AndroidTextContextMenuToolbarProvider (a = the
// view, b = the callback injector, c = the coordinates provider, e = its state observer, h = the action mode,
// i = the pending start runnable), e_2 = its session (a = the close signal), o_2 = TextActionModeCallback,
// d_2 = the callback that fills the floating toolbar from the menu data, b_2 = the data (kind 0) and bounds
// (kind 1) readers, l = FloatingTextActionModeCallback. The menu data comes from the public
// TextContextMenuDataProvider.
package v0

import android.graphics.Rect as AndroidRect
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot
import x0.CloseSignal

/** The toolbar provider of [a]; [b] may replace the callback of each menu. */
class f_2(
    @JvmField val a: View,
    @JvmField val b: ((o_2) -> o_2?)?,
    @JvmField val c: () -> LayoutCoordinates,
) {
    @JvmField val e: StateObserver = StateObserver()
    @JvmField var h: ActionMode? = null
    @JvmField var i: Runnable? = null
}

/** Observes the state reads of the menu data; [a] stops observing. */
class StateObserver {
    val observer = SnapshotStateObserver { it() }

    fun a() = observer.clear()
}

/** The session of one shown menu; [close] ends the wait of [a]. */
class e_2 : TextContextMenuSession {
    @JvmField val a: CloseSignal = CloseSignal()

    override fun close() = a.close()
}

/** Kind 0 reads the menu data of [block]; kind 1 its content bounds in the root of [owner]'s coordinates. */
class b_2(private val owner: f_2, private val block: androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> block.data()
        else -> {
            val coordinates = owner.c()
            block.contentBounds(coordinates).translate(coordinates.positionInRoot())
        }
    }
}

/** The callbacks of a text action mode. */
interface o_2 {
    fun onGetContentRect(mode: ActionMode, view: View?): Rect
    fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean
    fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean
    fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean
    fun onDestroyActionMode(mode: ActionMode)
}

/** Fills the toolbar with the items of the menu data; a click runs the item with [session]; ending it closes [session]. */
class d_2(
    private val session: e_2,
    private val data: () -> Any?,
    private val positioner: () -> Any?,
    private val view: View,
) : o_2 {
    private var items: List<TextContextMenuItem> = emptyList()

    override fun onGetContentRect(mode: ActionMode, view: View?): Rect = positioner() as Rect

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = updateMenuItems(menu)

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = updateMenuItems(menu)

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        val clicked = items.getOrNull(item.itemId) ?: return false
        clicked.onClick(session)
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) = session.close()

    private fun updateMenuItems(menu: Menu): Boolean {
        items = (data() as TextContextMenuData).components.filterIsInstance<TextContextMenuItem>()
        menu.clear()
        items.forEachIndexed { index, item -> menu.add(Menu.NONE, index, index, item.label) }
        return true
    }
}

/** The floating action mode callback over [callback]. */
class l(private val callback: o_2) : ActionMode.Callback2() {
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean = callback.onCreateActionMode(mode, menu)
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = callback.onPrepareActionMode(mode, menu)
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = callback.onActionItemClicked(mode, item)
    override fun onDestroyActionMode(mode: ActionMode) = callback.onDestroyActionMode(mode)

    override fun onGetContentRect(mode: ActionMode, view: View?, outRect: AndroidRect) {
        val rect = callback.onGetContentRect(mode, view)
        outRect.set(rect.left.toInt(), rect.top.toInt(), rect.right.toInt(), rect.bottom.toInt())
    }
}
