package com.drabelia.mkbase.utils

import android.app.Application

/** Access to the running application. */
object Utils {
    @JvmStatic
    fun getApp(): Application = AppUtils.getApplication()
}
