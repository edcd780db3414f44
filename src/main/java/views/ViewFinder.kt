package views

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.vector.ImageVector

/** Finds the views a binding binds, by id, below a root view. */
object ViewFinder {
    /** The add-moderator icon, built once by the screen that first draws it. */
    @JvmStatic
    var addModeratorIcon: ImageVector? = null

    /** The view with [id] in one of [root]'s children (the root itself is not matched), or null. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findChildViewById(id: Int, root: View): T? {
        if (root !is ViewGroup) return null
        for (i in 0 until root.childCount) {
            val found = root.getChildAt(i).findViewById<View>(id)
            if (found != null) return found as T
        }
        return null
    }

    /** Same as [findChildViewById]. */
    @JvmStatic
    fun <T : View> findChildView(id: Int, root: View): T? = findChildViewById(id, root)

    /** Same as [findChildViewById]. */
    @JvmStatic
    fun <T : View> findChild(id: Int, root: View): T? = findChildViewById(id, root)

    /** Same as [findChildViewById]. */
    @JvmStatic
    fun <T : View> findView(id: Int, root: View): T? = findChildViewById(id, root)

    /** Same as [findChildViewById]. */
    @JvmStatic
    fun <T : View> find(id: Int, root: View): T? = findChildViewById(id, root)
}
