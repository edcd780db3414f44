package app.coroutine

import android.content.Context
import android.view.textclassifier.TextClassifier

/** Which kind of text widget a classification session is made for. */
enum class WidgetType {
    EDIT_TEXT,
    TEXT_VIEW
}

/**
 * Holds the text-classification session of one text widget. SuspendTask kind 0 creates the session
 * for [widgetType] in [context] and stores it in [session].
 */
class RefreshTask(
    @JvmField val widgetType: WidgetType,
    @JvmField val context: Context
) {
    @JvmField
    var session: TextClassifier? = null
}
