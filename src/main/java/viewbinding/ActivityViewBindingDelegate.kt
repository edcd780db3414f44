package viewbinding

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

/**
 * Typed view-binding delegate of an activity: on first read it binds the activity's content view
 * (the view set from its layout) with the binding class's static `bind(View)` and keeps the
 * binding.
 */
class ActivityViewBindingDelegate<T : ViewBinding>(
    private val bindingClass: Class<T>,
    private val activity: Activity,
) {
    private var binding: T? = null

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        binding?.let { return it }
        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        @Suppress("UNCHECKED_CAST")
        val bound = bindingClass.getMethod("bind", View::class.java).invoke(null, content) as T
        binding = bound
        return bound
    }
}
