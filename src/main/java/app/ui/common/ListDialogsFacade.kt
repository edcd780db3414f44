package app.ui.common

import android.content.Context
import callbacks.ListCallback

/** The list dialogs of ListDialogs.kt for callers that name them through the ListDialogs object. */
object ListDialogs {
    @JvmStatic
    fun showSelectableListDialog(context: Context, title: String, currentValue: Int, items: ArrayList<String>, callback: ListCallback) =
        context.showSelectableListDialog(title, currentValue, items, callback)

    /** Same as [showSelectableListDialog]. */
    @JvmStatic
    fun showSingleChoice(context: Context, title: String, currentValue: Int, items: ArrayList<String>, callback: ListCallback) =
        context.showSelectableListDialog(title, currentValue, items, callback)

    @JvmStatic
    fun showBottomSheetList(context: Context, title: String, currentValue: Int, items: ArrayList<String>, callback: ListCallback) =
        context.showBottomSheetList(title, currentValue, items, callback)

    @JvmStatic
    fun showListDialog(context: Context, title: String, items: ArrayList<String>, callback: ListCallback) =
        context.showListDialog(title, items, callback)
}
