package com.drabelia.mkbase.utils

import request.RequestHelper

object AppInfo {

    /**
     * Api is created on the first read of value, not when AppInfo loads.
     */
    val lazyInstance = lazy { Api() }

    /**
     * Read once, when AppInfo is first initialized.
     */
    val appPackageName: String = RequestHelper.getAppPackageName()
}
