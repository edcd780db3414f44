/*
 * Shows single-choice list dialogs from any Context, either as a ListDialog or as a
 * BottomSheetListDialog. Each function first writes a night-mode-dependent color into the static
 * DialogTheme.color, which stays set after the call. It then builds a ListDialogConfig, adjusts
 * it, and fills the dialog in a fixed order that ends with show. The three functions differ in
 * dialog type, height field, close button and width flags, and whether a row is marked as
 * selected.
 */
package app.ui.common

import android.content.Context
import callbacks.ListCallback
import com.briteto.parent.me.viewmodel.AppSettingMgr
import com.yiqicheng.parental.R
import dialogconfig.ListDialogConfig
import dialogs.BottomSheetListDialog
import dialogs.ListDialog
import app.push.util2.PushUtils
import theme.DialogTheme
import util.ResourceUtils

/**
 * 显示带选择状态的列表对话框
 */
fun Context.showSelectableListDialog(
    title: String,
    currentValue: Int,
    items: ArrayList<String>,
    callback: ListCallback
) {
    // Night mode is read once, and that one value drives both the theme color and
    // config.isDarkMode.
    val isNight = AppSettingMgr.getInstance().isNighModel
    DialogTheme.color =
        if (isNight)
            ResourceUtils.getColor(R.color.text_white)
        else
            ResourceUtils.getColor(R.color.main_green)

    // These defaults are partly overwritten below: bgcolor, cornerRadius and
    // isBottomSheetDraggable end with the values assigned after this block.
    val config = ListDialogConfig().apply {
        isCancelable = true
        isCanceledOnTouchOutside = true
        customView = null
        cornerRadius = 15f
        showDivider = false
        showCloseButton = true
        bgcolor = 0
        isFullScreenWidth = true
        isBottomSheetDraggable = false
    }
    config.isDarkMode = isNight
    //设置背景颜色
    config.bgcolor = ResourceUtils.getAttr(R.attr.mainBackground)
    config.isBottomSheetDraggable = true
    config.cornerRadius = ResourceUtils.getDimen(R.dimen.dp_10)
    // 使用 80% 高度
    config.dialogMaxHeight = (PushUtils.getRealDisplaySize()[1] * 0.80).toInt()

    val itemsArray = items.toTypedArray()

    val listDialog = ListDialog(this)
    // selectedIndex is cleared before prepare, and the caller's currentValue is set only after it.
    // show comes last, after config and the callback are attached.
    listDialog.selectedIndex = -1
    listDialog.prepare()
    listDialog.titleText = title
    listDialog.items = itemsArray
    // currentValue is passed on as given, with no bounds check against items here.
    listDialog.selectedIndex = currentValue
    listDialog.listCallback = callback
    listDialog.config = config
    listDialog.show()
}

/**
 * 显示带选择状态的列表对话框
 */
fun Context.showBottomSheetList(
    title: String,
    currentValue: Int,
    items: ArrayList<String>,
    callback: ListCallback
) {
    val isNight = AppSettingMgr.getInstance().isNighModel
    DialogTheme.color =
        if (isNight)
            ResourceUtils.getColor(R.color.text_white)
        else
            ResourceUtils.getColor(R.color.main_green)

    val config = ListDialogConfig().apply {
        isCancelable = true
        isCanceledOnTouchOutside = true
        customView = null
        cornerRadius = 15f
        showDivider = false
        showCloseButton = true
        bgcolor = 0
        isFullScreenWidth = true
        isBottomSheetDraggable = false
    }
    config.isDarkMode = isNight
    //设置背景颜色
    config.bgcolor = ResourceUtils.getAttr(R.attr.mainBackground)
    config.isBottomSheetDraggable = true
    // Unlike the other two functions, this sheet is not full width and has no close button.
    config.isFullScreenWidth = false
    config.showCloseButton = false
    config.cornerRadius = ResourceUtils.getDimen(R.dimen.dp_10)
    // 使用 80% 高度
    config.bottomSheetMaxHeight = (PushUtils.getRealDisplaySize()[1] * 0.80).toInt()

    val itemsArray = items.toTypedArray()

    val listDialog = BottomSheetListDialog(this)
    listDialog.selectedIndex = -1
    listDialog.prepare()
    listDialog.titleText = title
    listDialog.items = itemsArray
    // The same array serves as both labels and values, so each item's value equals its text.
    listDialog.itemValues = itemsArray
    listDialog.selectedIndex = currentValue
    listDialog.listCallback = callback
    listDialog.config = config
    listDialog.show()
}

/**
 * 显示普通列表对话框
 */
fun Context.showListDialog(
    title: String,
    items: ArrayList<String>,
    callback: ListCallback
) {
    val isNight = AppSettingMgr.getInstance().isNighModel
    DialogTheme.color =
        if (isNight)
            ResourceUtils.getColor(R.color.text_white)
        else
            ResourceUtils.getColor(R.color.main_green)

    val config = ListDialogConfig().apply {
        isCancelable = true
        isCanceledOnTouchOutside = true
        customView = null
        cornerRadius = 15f
        showDivider = false
        showCloseButton = true
        bgcolor = 0
        isFullScreenWidth = true
        isBottomSheetDraggable = false
    }
    config.isDarkMode = isNight
    //设置背景颜色
    config.bgcolor = ResourceUtils.getAttr(R.attr.mainBackground)
    config.isBottomSheetDraggable = true
    config.cornerRadius = ResourceUtils.getDimen(R.dimen.dp_10)
    // 使用 80% 高度
    config.dialogMaxHeight = (PushUtils.getRealDisplaySize()[1] * 0.80).toInt()

    val itemsArray = items.toTypedArray()

    val listDialog = ListDialog(this)
    listDialog.selectedIndex = -1
    listDialog.prepare()
    listDialog.titleText = title
    listDialog.items = itemsArray
    // selectedIndex is set to -1 again after prepare, so this plain list marks no row.
    listDialog.selectedIndex = -1
    listDialog.listCallback = callback
    listDialog.config = config
    listDialog.show()
}
