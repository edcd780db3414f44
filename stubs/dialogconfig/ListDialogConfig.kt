// Stand-in for the list-dialog library's dialog settings (library not served): the settings ListDialog and
// BottomSheetListDialog apply when shown.
package dialogconfig

import android.view.View

class ListDialogConfig {
    var isCancelable: Boolean = true
    var isCanceledOnTouchOutside: Boolean = true
    var customView: View? = null
    /** Corner radius in pixels. */
    var cornerRadius: Float = 0f
    var showDivider: Boolean = false
    var showCloseButton: Boolean = false
    /** Background colour (ARGB), 0 for the theme's. */
    var bgcolor: Int = 0
    var isFullScreenWidth: Boolean = false
    var isBottomSheetDraggable: Boolean = false
    var isDarkMode: Boolean = false
    /** Largest dialog height in pixels, 0 for no limit. */
    var dialogMaxHeight: Int = 0
    /** Largest sheet height in pixels, 0 for no limit. */
    var bottomSheetMaxHeight: Int = 0
}
