package app.screenshot

import app.screenshot.callback.ActivityCallback
import com.briteto.parent.screenshot.ScreenRecordActivity

/** The live record screen as the callback of its settings popup. */
class ScreenRecordCallback(val activity: ScreenRecordActivity) : ActivityCallback
