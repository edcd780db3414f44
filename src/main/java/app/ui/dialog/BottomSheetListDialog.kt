package app.ui.dialog

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Bottom sheet that shows [contentView] (a list, possibly with a search field). The editor action
 * handler hides the keyboard through [contentView]'s window token.
 */
class BottomSheetListDialog(context: Context, val contentView: View) : BottomSheetDialog(context) {
    init {
        setContentView(contentView)
    }
}
