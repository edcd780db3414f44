package com.drabelia.mkbase.utils

/**
 * Holder for the app's request service; AppInfo creates one lazily on first use.
 */
class Api {
    /** The package the requests are made for. */
    val packageName: String get() = AppUtils.getApplication().packageName
}
