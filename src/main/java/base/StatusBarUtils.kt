package base

import android.app.Application

/** Application base class of the app. */
open class StatusBarUtils : Application()
