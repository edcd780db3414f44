package textinput

import android.text.Editable
import androidx.emoji2.text.SpannableBuilder

/**
 * Editable factory shared by every watched EditText: where the platform's DynamicLayout change watcher
 * class was found ([watcherClass]), editables are SpannableBuilders that keep that watcher behind the
 * emoji spans; otherwise the plain platform editable.
 */
class WatchingEditableFactory : Editable.Factory() {
    override fun newEditable(source: CharSequence): Editable {
        val cls = watcherClass
        return if (cls != null) SpannableBuilder.create(cls, source) else super.newEditable(source)
    }

    companion object {
        @JvmField
        val lock = Any()

        @Volatile
        @JvmField
        var instance: Editable.Factory? = null

        @JvmField
        var watcherClass: Class<*>? = null
    }
}
