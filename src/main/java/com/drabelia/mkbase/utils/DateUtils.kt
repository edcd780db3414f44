/*
 * Converts between epoch milliseconds and display or ISO text, and tests Calendar weekdays against
 * a weekly bit mask. Parsing goes through shared formatters and returns 0 for empty or unreadable
 * text, so 0 means "no time" to callers. Formatting builds a formatter per call in the device's
 * zone, except formatShanghai, which pins its zone, and returns "--" for a null time.
 * formatRelativeTime uses todayStartMillis as the boundary for its today and yesterday cases.
 */
package com.drabelia.mkbase.utils

import android.annotation.SuppressLint
import android.util.ArrayMap
import com.yiqicheng.parental.R
import resources.ResourceUtils
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@SuppressLint("ConstantLocale")
object DateUtils {
    private val httpDateFormat: SimpleDateFormat =
        SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.UK)
    /**
     * Read first by parseToMillis in the device's zone, for text such as "...12:30:05.250" with a
     * millisecond part.
     */
    val dateTimeFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.UK)
    /**
     * Second pattern in parseToMillis, for the same layout written with dots between year, month
     * and day.
     */
    private val dotDateTimeFormat: SimpleDateFormat =
        SimpleDateFormat("yyyy.MM.dd HH:mm:ss.SSS", Locale.UK)
    /**
     * One bit per Calendar weekday, Monday lowest, so a weekly mask is their sum: Monday,
     * Wednesday and Friday give 1 + 4 + 16 = 21.
     */
    val dayFlags = Collections.unmodifiableMap(
        ArrayMap<Int, Int>(7).apply {
            put(Calendar.MONDAY, 1) // bit0
            put(Calendar.TUESDAY, 2) // bit1
            put(Calendar.WEDNESDAY, 4) // bit2
            put(Calendar.THURSDAY, 8) // bit3
            put(Calendar.FRIDAY, 16) // bit4
            put(Calendar.SATURDAY, 32) // bit5
            put(Calendar.SUNDAY, 64) // bit6
        })

    fun parseToMillis(s: String?): Long {
        // Empty or null text yields 0, the same value as text neither pattern can read.
        if (s.isNullOrEmpty()) return 0
        // A ParseException is caught here so the dot pattern still gets its turn.
        val primary = runCatching { dateTimeFormat.parse(s)?.time }.getOrNull()
        if (primary != null) return primary
        val fallback = runCatching { dotDateTimeFormat.parse(s)?.time }.getOrNull()
        if (fallback != null) return fallback
        return 0
    }

    /**
     * Midnight at the start of the current day in the device's zone, found by zeroing every field
     * below the day.
     */
    fun todayStartMillis(): Long =
        Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis

    /** Start of today (device zone) in millis. */
    fun toDate(): Long = todayStartMillis()

    /** [time] as "yyyy-MM-dd HH:mm:ss" in the device's zone. */
    fun timestampToDatetime(time: Long): String = formatTime(time)

    /**
     * 判断某个星期几（Calendar 取值）是否在位标记 flag 中
     */
    infix fun Int.hasFlag(flag: Int): Boolean {
        // Parsed as (mask and flag) != 0: WEDNESDAY maps to 4 and 4 and 21 = 4, so the result is
        // true. An int that is not a Calendar weekday has no entry, and !! throws.
        return dayFlags[this]!! and flag != 0
    }

    /** [day] (a Calendar day constant) hasFlag [flag], for callers that name it as a plain function. */
    @JvmName("dayHasFlag")
    fun hasFlag(day: Int, flag: Int): Boolean = day.hasFlag(flag)

    /** "yyyy-MM-dd HH:mm:ss" text (as [formatTime] writes it, device zone) in millis; other text goes to [parseToMillis]. */
    fun toMillis(text: String?): Long =
        runCatching {
            // A null text throws here; getOrElse then passes it to parseToMillis, which returns 0.
            val s = text!!
            // ParsePosition lets parse stop after the seconds instead of failing on extra text,
            // and pos.index shows how far it read.
            val pos = ParsePosition(0)
            // parse returns null when the text does not start with this pattern; !! turns that
            // into an exception that getOrElse sends to parseToMillis.
            val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(s, pos)!!.time
            // Text past the seconds (a millisecond part) is read by parseToMillis; text it can't read keeps the seconds.
            if (pos.index == s.length) time else parseToMillis(s).takeIf { it != 0L } ?: time
        }
            .getOrElse { parseToMillis(text) }

    /** [time] as "yyyy-MM-dd HH:mm:ss" in the device's zone. */
    fun formatTime(time: Long?): String = formatTime("yyyy-MM-dd HH:mm:ss", time)

    /**
     * A null time gives "--" rather than an exception.
     */
    fun formatTime(formatString: String, time: Long?): String {
        if (time == null) {
            return "--"
        }
        // A new formatter each call uses the current default locale and zone.
        val sdf = SimpleDateFormat(formatString, Locale.getDefault())
        return sdf.format(Date(time))
    }

    /**
     * The zone is fixed to Asia/Shanghai, so the text is the same whatever the device's zone.
     */
    fun formatShanghai(time: Long, formatString: String): String =
        SimpleDateFormat(formatString, Locale.UK).apply {
            timeZone = TimeZone.getTimeZone("Asia/Shanghai")
        }.format(Date(time))

    /**
     * Gives text such as "...T12:30:05+08:00" with the device zone's offset; a null time, or a
     * time that cannot be formatted, gives "--".
     */
    fun formatIsoTime(time: Long?): String {
        return time?.let {
            runCatching {
                val instant = Instant.ofEpochMilli(time)
                val zone = ZoneId.systemDefault()
                DateTimeFormatter.ISO_OFFSET_DATE_TIME.withZone(zone).format(instant)
            }.getOrNull()
        } ?: "--"
    }

    fun formatRelativeTime(time: Long?): String = run {
        // Because run is inline, this return leaves formatRelativeTime itself with "--" for a null
        // time.
        with(time ?: return "--") {
            val todayStart = todayStartMillis()
            // With T as the start of today, a time one hour before T falls in the third branch and
            // shows the yesterday word with "23:00:00". Times after T plus 24 hours, and times
            // before T minus 24 hours, show month and day.
            when {
                this > todayStart + 24 * 3600_000L ->
                    formatTime("MM-dd HH:mm:ss", this)
                this >= todayStart ->
                    formatTime("HH:mm:ss", this)
                this >= todayStart - 24 * 3600_000L ->
                    formatTime("'${ResourceUtils.getString(R.string.common_word_yestaday)}' HH:mm:ss", this)
                else ->
                    formatTime("MM-dd HH:mm:ss", this)
            }
        } ?: "--"
    }

    /**
     * Needs an offset in the text, e.g. "...T12:30:05+08:00". Text without an offset throws inside
     * runCatching and gives 0.
     */
    fun parseIsoToMillis(iso: String?): Long =
        runCatching {
            // runCatching is inline, so this return leaves the function directly with 0 for empty
            // input.
            if (iso.isNullOrEmpty()) return 0L
            OffsetDateTime.parse(iso).toInstant().toEpochMilli()
        }.getOrDefault(0L)
}
