package activity

import android.app.Activity
import stack.ActivityStack

/** The activity on top of the app's stack that is not finishing, or null. */
fun getCurrentActivity(): Activity? = ActivityStack.getTopActivity()
