package app.data

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.SheetInsetFields

/**
 * What the bottom sheet's insets callback (MultiRoleHolder.onApplyWindowInsets) works on: the sheet's
 * behavior, through its inset fields, and whether the bottom gesture inset is applied too (it is unless
 * the behavior ignores it).
 */
class SheetInsetsHandler(sheetBehavior: BottomSheetBehavior<*>) {
    @JvmField
    val behavior = SheetInsetFields(sheetBehavior)

    @JvmField
    val applyGestureInset: Boolean = !sheetBehavior.isGestureInsetBottomIgnored
}
