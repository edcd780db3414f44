package dialog

import android.content.Context
import android.content.DialogInterface

/** What an alert dialog shows: title, message and the positive button. */
class DialogParams(@JvmField val context: Context) {
    @JvmField
    var title: CharSequence? = null

    @JvmField
    var message: CharSequence? = null

    @JvmField
    var positiveText: CharSequence? = null

    @JvmField
    var positiveListener: DialogInterface.OnClickListener? = null

    @JvmField
    var negativeText: CharSequence? = null

    @JvmField
    var negativeListener: DialogInterface.OnClickListener? = null
}
