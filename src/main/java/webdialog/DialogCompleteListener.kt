package webdialog

import android.os.Bundle
import sdkerrors.SdkError

/** Receives the result of a web login dialog: its values, or the error that ended it. */
interface DialogCompleteListener {
    fun handleLoginResult(bundle: Bundle, details: SdkError?)
}
