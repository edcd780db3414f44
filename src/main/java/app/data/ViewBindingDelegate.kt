package app.data

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * The view binding of a dialog: on first read the binding class's static inflate(LayoutInflater)
 * builds it and its root becomes the dialog's content.
 */
class ViewBindingDelegate<T : Any>(private val bindingClass: Class<T>) : ReadOnlyProperty<Dialog, T> {
    private var binding: T? = null

    override fun getValue(thisRef: Dialog, property: KProperty<*>): T {
        binding?.let { return it }
        val inflate = bindingClass.getMethod("inflate", LayoutInflater::class.java)
        @Suppress("UNCHECKED_CAST")
        val created = inflate.invoke(null, thisRef.layoutInflater) as T
        val root = bindingClass.getMethod("getRoot").invoke(created) as View
        thisRef.setContentView(root)
        binding = created
        return created
    }
}
