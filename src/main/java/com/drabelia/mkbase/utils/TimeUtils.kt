package com.drabelia.mkbase.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Time texts of the home tab. */
object TimeUtils {
    /** [millis] as local "yyyy-MM-dd HH:mm"; 0 or less gives "--". */
    @JvmStatic
    fun format(millis: Long): String {
        if (millis <= 0L) return "--"
        return SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))
    }
}
