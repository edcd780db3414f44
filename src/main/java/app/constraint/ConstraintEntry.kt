package app.constraint

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintAttribute

/** One Constraint / Guideline / Barrier of a ConstraintSet read from XML. */
class ConstraintEntry(@JvmField val viewId: Int) {
    @JvmField val layout = Group()
    @JvmField val motion = Group()
    @JvmField val propertySet = Group()
    @JvmField val transform = Group()
    @JvmField val customAttributes = HashMap<String, ConstraintAttribute>()

    /** The attributes of one child tag, by attribute name. */
    class Group {
        @JvmField val attributes = LinkedHashMap<String, String>()
        @JvmField var isGuideline = false
        @JvmField var helperType = -1

        fun fillFromAttributes(context: Context, attrs: AttributeSet) {
            for (i in 0 until attrs.attributeCount) {
                attributes[attrs.getAttributeName(i)] = attrs.getAttributeValue(i)
            }
        }
    }
}
