/*
 * Converts epoch-millisecond timestamps into zoned calendar dates and clock text, both defaulting
 * to the device's zone, for the temporary-access messages.
 */
package app.activity.actions

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

object DateTimeUtils {
    fun getDayRelation(
        targetTimeMs: Long,
        baseTime: Long = System.currentTimeMillis(),
        zoneId: ZoneId = ZoneId.systemDefault(),
    ): RemoteAudioState {
        val baseDate =
            Instant
                .ofEpochMilli(baseTime)
                .atZone(zoneId)
                .toLocalDate()
        val targetDate =
            Instant
                .ofEpochMilli(
                    targetTimeMs,
                ).atZone(
                    zoneId,
                ).toLocalDate()
        // Only calendar dates are compared, so any other date, earlier or later, yields TOMORROW;
        // e.g. base 23:30 and target 00:15 the next day gives TOMORROW, while 00:01 and 23:59 on
        // one day give TODAY.
        val isSameDay = targetDate == baseDate
        return if (isSameDay) RemoteAudioState.TODAY else RemoteAudioState.TOMORROW
    }

    fun formatTime(
        timestamp: Long,
        zoneId: ZoneId = ZoneId.systemDefault(),
        locale: Locale = Locale.getDefault(),
    ): String {
        val dateTime =
            Instant
                .ofEpochMilli(timestamp)
                .atZone(zoneId)
        // The pattern uses 24-hour numeric fields, e.g. 13:05:09, whatever the locale.
        val formatter =
            DateTimeFormatter.ofPattern(
                "HH:mm:ss",
                locale,
            )
        return dateTime.format(formatter)
    }
}
