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

    fun getAppVersionName(): String = RequestHelper.getAppVersionName()

    /** The install channel from the manifest's "CHANNEL" meta-data; "GENERAL" when none is set. */
    fun getAppChannel(): String = try {
        val application = AppUtils.getApplication()
        application.packageManager.getApplicationInfo(application.packageName, android.content.pm.PackageManager.GET_META_DATA)
            .metaData?.get("CHANNEL")?.toString() ?: "GENERAL"
    } catch (e: Exception) {
        "GENERAL"
    }
}
