package app.constraint

import android.content.Context
import android.util.AttributeSet

/** The constraints of one ConstraintSet, by view id. */
class ConstraintSetData {
    @JvmField
    val constraints = HashMap<Int, ConstraintEntry>()

    companion object {
        /** A constraint for the tag's android:id (-1 without one); its own attributes go to its layout group. */
        @JvmStatic
        fun createConstraint(context: Context, attrs: AttributeSet, isOverride: Boolean): ConstraintEntry {
            val id = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "id", -1)
            val entry = ConstraintEntry(id)
            entry.layout.fillFromAttributes(context, attrs)
            return entry
        }
    }
}
