package android.support.v4.media.session

import android.content.Context
import androidx.appcompat.app.AlertDialog

/**
 * A two-button message dialog: [firstText] runs [firstAction], [secondText] runs [secondAction];
 * either closes the dialog first.
 */
object DialogHelper {
    @JvmStatic
    fun showDialog(
        context: Context,
        message: String?,
        title: String?,
        firstText: String?,
        secondText: String?,
        firstAction: (() -> Unit)?,
        secondAction: (() -> Unit)?,
    ): AlertDialog = dialog.DialogHelper.showConfirm(context, title, message, secondText, firstText, firstAction, secondAction)
}
