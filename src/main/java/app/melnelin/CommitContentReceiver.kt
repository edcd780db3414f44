package app.melnelin

import android.content.ClipData
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputContentInfo
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat

/**
 * Content committed by the keyboard is handed to [view] through performReceiveContent, as
 * androidx.core's own commit listener does: with read-permission granted the permission is requested
 * first (failure refuses the content) and the framework content info is put in the extras. True when
 * the view consumed all of it.
 */
internal fun commitContentToView(
    view: View,
    inputContentInfo: InputContentInfoCompat,
    flags: Int,
    opts: Bundle?
): Boolean {
    var extras = opts
    if (Build.VERSION.SDK_INT >= 25 &&
        (flags and InputConnectionCompat.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0
    ) {
        try {
            inputContentInfo.requestPermission()
        } catch (e: Exception) {
            return false
        }
        val frameworkInfo = inputContentInfo.unwrap() as InputContentInfo
        extras = if (opts == null) Bundle() else Bundle(opts)
        extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", frameworkInfo)
    }
    val clip = ClipData(inputContentInfo.description, ClipData.Item(inputContentInfo.contentUri))
    val payload = ContentInfoCompat.Builder(clip, ContentInfoCompat.SOURCE_INPUT_METHOD)
        .setLinkUri(inputContentInfo.linkUri)
        .setExtras(extras)
        .build()
    return ViewCompat.performReceiveContent(view, payload) == null
}
