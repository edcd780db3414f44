/*
 * Builds a multi-line description of one recorded location point and sets it as the TextView's
 * text. It starts with elementRef.element, then lists time, provider, accuracy in metres and the
 * address. Next come the time and distance since the previous point, and the average speed to four
 * decimals. When nextTable is given, it adds the next point's own gap values as time and distance
 * to the next point.
 */
package app.bootstrap

import android.widget.TextView
import com.briteto.parent.FootPrintActivity
import com.briteto.parent.location.model.AppLocationTable
import com.yiqicheng.parental.R
import kotlin.jvm.internal.Ref
import app.location.GeocodeResult
import resources.ResourceUtils

fun PointInfoText(
    textView: TextView,
    elementRef: Ref.ObjectRef<*>,
    activity: FootPrintActivity,
    pointTable: AppLocationTable,
    pointLabel: GeocodeResult,
    nextTable: AppLocationTable?
) {
    val messageBuilder = StringBuilder()
    // StringBuilder.append(Any?) writes "null" if elementRef.element is null.
    messageBuilder.append(elementRef.element)
        .append(ResourceUtils.getString(activity, R.string.word_time))
        .append(":").append(pointTable.createTime)
        .append("\n").append(ResourceUtils.getString(activity, R.string.word_provider))
        .append(":").append(pointTable.locationTypeName)
        .append(",").append(ResourceUtils.getString(activity, R.string.word_accuracy))
        .append(":").append(pointTable.accuracy)
        .append(ResourceUtils.getString(activity, R.string.word_meters))
        .append("\n:").append(pointLabel.address)
        .append("\n").append(ResourceUtils.getString(activity, R.string.word_time_since_last))
        .append(if (pointTable.preTime >= 0) pointTable.preTime / 1000 else "")
        .append(ResourceUtils.getString(activity, R.string.word_second))
        .append(",").append(ResourceUtils.getString(activity, R.string.word_distance))
        .append(if (pointTable.preDistance >= 0) pointTable.preDistance else "")
        .append(ResourceUtils.getString(activity, R.string.word_meters))
        .append("\n").append(ResourceUtils.getString(activity, R.string.word_average_speed))
        .append(":").append(String.format("%.4f", pointTable.preSpeed))
        .append(ResourceUtils.getString(activity, R.string.word_ms))
        .append(
            if (nextTable != null) {
                "\n" + ResourceUtils.getString(activity, R.string.word_time_since_next) +
                        (if (nextTable.preTime >= 0) nextTable.preTime / 1000 else "") + ResourceUtils.getString(
                    activity,
                    R.string.word_second
                ) +
                        "," + ResourceUtils.getString(activity, R.string.word_distance) +
                        (if (nextTable.preDistance >= 0) nextTable.preDistance else "") + ResourceUtils.getString(
                    activity,
                    R.string.word_meters
                )
            } else {
                ""
            }
        )

    // The text is set once, after the whole message is built.
    textView.text = messageBuilder.toString()
}
