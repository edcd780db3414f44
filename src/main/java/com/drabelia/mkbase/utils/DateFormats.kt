package com.drabelia.mkbase.utils

/** [time] formatted with [formatString] in Asia/Shanghai time (see DateUtils.formatShanghai). */
fun formatShanghai(time: Long, formatString: String): String = DateUtils.formatShanghai(time, formatString)

/** [time] formatted with [formatString] in the device's time zone (see DateUtils.formatTime). */
fun formatTime(formatString: String, time: Long?): String = DateUtils.formatTime(formatString, time)

/** Milliseconds of an ISO-8601 date text (see DateUtils.parseIsoToMillis). */
fun parseIsoToMillis(iso: String?): Long = DateUtils.parseIsoToMillis(iso)
